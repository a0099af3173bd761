package com.tf.showviewer.doc;

import com.tf.drawing.DrawingShape;

/** Information on the current page for the format panel and colour choosers. */
public interface PageInfo {
	/** Page state flags (see ToolbarState.PRESERVED). */
	int getPageState();

	/** A shape standing for the page, on which scheme colours resolve. */
	DrawingShape getPageShape();
}
