package com.tf.show.documentview.editor.drawingcontrol;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.handler.CreateShapeHandler;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.util.PlaceholderFactory;

/** The tool that draws a new placeholder of a type (2 text, 9 content, 11 table, 16 picture, ...) on a master or layout. */
public class PlaceholderDrawHandler extends CreateShapeHandler {
	private final int placeholderType, orientation;

	public PlaceholderDrawHandler(DrawingContext context, int placeholderType, int orientation) {
		super(context);
		this.placeholderType = placeholderType;
		this.orientation = orientation;
	}

	/** A placeholder with the next free index of the page; text and content placeholders get body text. */
	public DrawingShape createShape() {
		ShowDocument2 page = (ShowDocument2) getDocument();
		int index = 0;
		for (DrawingShape s : page.getShapeList())
			if (s.getPlaceholder() != null)
				index = Math.max(index, s.getPlaceholder().getIndex() + 1);
		return PlaceholderFactory.createPlaceholder(page, placeholderType, 0, index, orientation, placeholderType == 2 || placeholderType == 9 ? 1 : 4);
	}
}
