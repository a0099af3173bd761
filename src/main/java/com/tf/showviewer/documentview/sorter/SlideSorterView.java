package com.tf.showviewer.documentview.sorter;

import com.tf.showviewer.ui.ViewerContext;

/** The slide sorter: thumbnails of all slides wrapped in rows. */
public abstract class SlideSorterView extends SorterView {
	protected SlideSorterView(ViewerContext context, int kind, int thumbWidth, boolean wrap) {
		super(context, kind, thumbWidth, wrap);
	}
}
