package com.tf.showviewer.documentview.sorter;

import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.ui.ViewerContext;

/** A view listing the pages of the presentation in order; refresh() rereads them. */
public abstract class SlideSorter extends DocumentView {
	protected SlideSorter(ViewerContext context, int kind) {
		super(context, kind);
	}
}
