package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.LineModel;

/** Writes a line under the given element name (ln, lnL, lnR, lnT, lnB, ...). */
public class LineExporter extends DrawingMLExporter {
	private final String name;
	private final LineModel model;

	public LineExporter(String name, LineModel model, String prefix) {
		super(prefix);
		this.name = name;
		this.model = model;
	}

	@Override
	protected void write(StringBuilder sb) {
		line(sb, name, model.getLineFormat());
	}
}
