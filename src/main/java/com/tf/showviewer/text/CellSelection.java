package com.tf.showviewer.text;

import java.awt.Rectangle;

/** A selected table cell in a table view: the cell's text block. */
public interface CellSelection {
	Rectangle getBounds();

	boolean isEditing();

	void setEditing(boolean editing);

	void setSelected(boolean selected);

	void setActive(boolean active);
}
