package com.tf.drawing;

/** The shapes of a page, usable wherever a page's list is taken as a DrawingSelection; it records its edits and its selection is the selected shapes. */
public class PageShapeList extends DrawingSelection {
	protected boolean recordsEdits() {
		return true;
	}

	public DrawingSelection getSelection() {
		DrawingSelection sel = new DrawingSelection();
		for (DrawingShape s : shapes)
			if (s.isSelected())
				sel.shapes.add(s);
		return sel;
	}
}
