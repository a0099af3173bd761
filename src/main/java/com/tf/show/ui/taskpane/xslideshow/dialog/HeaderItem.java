package com.tf.show.ui.taskpane.xslideshow.dialog;

import com.tf.show.ui.taskpane.xslideshow.action.ActionItem;

/** A section row of the shape selector: a title painted on a highlight, not selectable. */
class HeaderItem extends ActionItem {
	private final boolean highlighted;

	HeaderItem(String title, boolean highlighted) {
		super(title, null, false, null);
		this.highlighted = highlighted;
	}

	String getTitle() {
		return getLabel();
	}

	boolean isHighlighted() {
		return highlighted;
	}
}
