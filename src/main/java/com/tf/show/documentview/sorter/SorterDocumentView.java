package com.tf.show.documentview.sorter;

import com.tf.showviewer.ui.ViewerContext;

/** The slide sorter view as a document view of the editor pane. */
public class SorterDocumentView extends SlideSorterView {
	public SorterDocumentView(ViewerContext context) {
		super(context);
	}
}
