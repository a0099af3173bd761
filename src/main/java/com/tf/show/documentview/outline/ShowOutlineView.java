package com.tf.show.documentview.outline;

import com.tf.showviewer.ui.ViewerContext;

/** The outline view as a page of the editor pane. */
public class ShowOutlineView extends OutlineView {
	public ShowOutlineView(ViewerContext context) {
		super(context);
	}
}
