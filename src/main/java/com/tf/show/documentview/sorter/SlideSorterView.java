package com.tf.show.documentview.sorter;

import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.ui.ViewerContext;

/** The slide sorter view of the editor: every slide as a thumbnail, in rows. */
public class SlideSorterView extends SlideSorter {
	public SlideSorterView(ViewerContext context) {
		super(context, DocumentView.SORTER, 180, true);
	}
}
