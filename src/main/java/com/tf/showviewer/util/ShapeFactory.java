package com.tf.showviewer.util;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.Placeholder;
import com.tf.showviewer.doc.ShowSlide;
import com.tf.showviewer.doc.drawingmodel.ShowClientTextbox;
import com.tf.showviewer.text.TextTransferData;

/** Creates placeholder shapes on slides. */
public class ShapeFactory {
	/** A new empty placeholder of {@code type} with the given bounds (twips), placed on the slide. */
	public static DrawingShape createPlaceholderShape(ShowSlide slide, int type, int x, int y, int w, int h) {
		DrawingShape s = new com.tf.drawing.AutoShape(1);
		s.setPlaceholder(new Placeholder(type, 0));
		s.setBounds(new BoundsRectangle(x, y, w, h));
		s.setClientTextbox(new ShowClientTextbox(new TextTransferData()));
		s.setContainer((DrawingContainer) slide);
		return s;
	}

	/** A copy of a layout placeholder for the slide, linked to the layout shape it inherits from. */
	public static DrawingShape copyPlaceholderShape(ShowSlide slide, DrawingShape layoutShape) {
		DrawingShape s = layoutShape.copy();
		s.setContainer((DrawingContainer) slide);
		if (s.getClientTextbox() != null)
			s.getClientTextbox().setContent(""); // the layout's prompt text is not the slide's text
		s.setLinkedShape(layoutShape);
		return s;
	}
}
