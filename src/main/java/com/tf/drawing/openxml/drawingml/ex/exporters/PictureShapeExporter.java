package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.PictureShapeModel;

/** Writes the fill and effect list of a shape such as a background (the content of p:bgPr). */
public class PictureShapeExporter extends DrawingMLExporter {
	private final PictureShapeModel model;

	public PictureShapeExporter(PictureShapeModel model, String prefix) {
		super(prefix);
		this.model = model;
	}

	@Override
	protected void write(StringBuilder sb) {
		fill(sb, model.getFillFormat(), model.getDocumentContext());
		sb.append("<a:effectLst/>");
	}
}
