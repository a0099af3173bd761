package com.tf.show.documentview.outline;

import com.tf.showviewer.ui.ViewerContext;

/** The outline view as the document view of the side panel. */
public class OutlineDocumentView extends ShowOutlineView {
	public OutlineDocumentView(ViewerContext context) {
		super(context);
	}
}
