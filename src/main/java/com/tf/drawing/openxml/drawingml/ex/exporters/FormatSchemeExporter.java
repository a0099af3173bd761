package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.elementholder.model.FormatSchemeModel;

/** Writes a theme format scheme (fmtScheme with its fill, line, effect and background style lists). */
public class FormatSchemeExporter extends DrawingMLExporter {
	private final FormatSchemeModel model;

	public FormatSchemeExporter(FormatSchemeModel model, String prefix) {
		super(prefix);
		this.model = model;
	}

	@Override
	protected void write(StringBuilder sb) {
		sb.append('<').append(prefix).append(":fmtScheme").append(attr("name", model.getFormatScheme().getName())).append('>')
				.append(model.getFormatScheme().getStyles()).append("</").append(prefix).append(":fmtScheme>");
	}
}
