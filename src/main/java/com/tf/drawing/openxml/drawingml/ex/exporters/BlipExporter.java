/*
 * Writes a blip element under the caller's element name, with r:embed taken from the model's
 * relation id, and nests an alphaModFix only for a translucent fill.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.picture.model.BlipFillModel;

/** Writes the blip of a picture: its relationship id and, for a translucent fill, its opacity. */
public class BlipExporter extends DrawingMLExporter {
	private final String name;
	private final BlipFillModel model;

	public BlipExporter(String name, BlipFillModel model, String prefix) {
		super(prefix);
		this.name = name;
		this.model = model;
	}

	@Override
	protected void write(StringBuilder sb) {
		sb.append('<').append(prefix).append(':').append(name).append(attr("r:embed", model.getRelationId()));
		// A missing fill counts as opaque. Opacity runs from 0 to 1, and amt uses DrawingML's
		// 100000-for-100 % scale, so 0.5 is written as 50000 and the element is no longer
		// self-closing.
		double opacity = model.getFillFormat() == null ? 1 : model.getFillFormat().getOpacity();
		if (opacity < 1) {
			sb.append("><a:alphaModFix").append(attr("amt", Math.round(opacity * 100000))).append("/></").append(prefix).append(':').append(name).append('>');
		} else {
			sb.append("/>");
		}
	}
}
