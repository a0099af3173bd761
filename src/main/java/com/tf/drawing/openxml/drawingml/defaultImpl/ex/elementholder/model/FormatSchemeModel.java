/*
 * Holds the format scheme that FormatSchemeExporter reads to write fmtScheme. The holder passed in
 * is not kept, so setFormatScheme must be called before export.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.ex.elementholder.model;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.elementholder.ElementHolder;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.FormatScheme;

/** The format scheme (a:fmtScheme) to export. */
public class FormatSchemeModel {
	private FormatScheme formatScheme;

	public FormatSchemeModel(ElementHolder holder) {
	}

	public FormatScheme getFormatScheme() {
		return formatScheme;
	}

	public void setFormatScheme(FormatScheme formatScheme) {
		this.formatScheme = formatScheme;
	}
}
