package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.DrawingColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.ex.show.model.objects.DrawingObjectModel;

/** Writes a single DrawingML object; the objects exported this way are colours. */
public class DrawingObjectExporter extends DrawingMLExporter {
	private final DrawingObjectModel model;

	public DrawingObjectExporter(DrawingObjectModel model, String prefix) {
		super(prefix);
		this.model = model;
	}

	@Override
	protected void write(StringBuilder sb) {
		color(sb, (DrawingColor) model.getObject(), 1);
	}
}
