/*
 * Writes a table cell's fill as noFill or solidFill. No part is passed to the base helper, so a
 * picture fill falls back to a solid fill of its colour.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.FillModel;

/** Writes a fill (noFill or solidFill). */
public class FillExporter extends DrawingMLExporter {
	private final FillModel model;

	public FillExporter(FillModel model, String prefix) {
		super(prefix);
		this.model = model;
	}

	@Override
	protected void write(StringBuilder sb) {
		fill(sb, model.getFillSource(), null);
	}
}
