package com.tf.drawing;

/** Creates and places shapes for insert commands. */
public class ShapeMover {
	/** A new picture frame for the model's page, without fill or outline. */
	public static DrawingShape createPictureShape(DrawingModel model) {
		PictureShape s = new PictureShape();
		s.setFillFormat(new FillSource(false));
		LineFormat l = new LineFormat();
		l.setVisible(false);
		s.setLineFormat(l);
		s.setContainer(model);
		return s;
	}
}
