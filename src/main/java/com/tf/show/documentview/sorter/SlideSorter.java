package com.tf.show.documentview.sorter;

import com.tf.showviewer.documentview.sorter.SlideSorterView;
import com.tf.showviewer.ui.ViewerContext;

/** A page list of the editor; reset() drops a pending drag before undo or redo changes the pages. */
public class SlideSorter extends SlideSorterView {
	public SlideSorter(ViewerContext context, int kind, int thumbWidth, boolean wrap) {
		super(context, kind, thumbWidth, wrap);
		list.setDragEnabled(false);
	}

	public void reset() {
		list.getSelectionModel().setValueIsAdjusting(false);
	}
}
