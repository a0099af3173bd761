package com.tf.drawing;

/** Makes new shapes of a preset type for the drawing tools. */
public class ShapeFactory {
	/** A new shape: a text box for type 202, a picture frame for 75, a line for 20, else an autoshape. */
	public DrawingShape createShape(int shapeType, boolean withDefaults, boolean userDrawn) {
		DrawingShape s = shapeType == 202 ? new TextBox() : shapeType == 75 ? new PictureShape() : new AutoShape(shapeType);
		s.setUserDrawn(userDrawn);
		if (withDefaults) { // autoshapes filled (accent1) and outlined; text boxes and pictures neither
			boolean drawn = shapeType != 202 && shapeType != 75;
			s.setFillFormat(new FillSource(drawn && shapeType != 20));
			LineFormat l = new LineFormat();
			l.setVisible(drawn);
			s.setLineFormat(l);
		}
		return s;
	}

	/** An empty text body for the shape. */
	public ClientTextbox createTextBody(DrawingShape shape) {
		ClientTextbox tb = new ClientTextbox();
		tb.setShape(shape);
		return tb;
	}
}
