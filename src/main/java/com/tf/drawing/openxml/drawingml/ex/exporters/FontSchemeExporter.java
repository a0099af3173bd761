/*
 * Writes a theme font scheme: a fontScheme named after the scheme, then majorFont and minorFont,
 * each holding latin, ea and cs typefaces looked up by ThemeFont in the model's FontScheme. The
 * outer and group elements take the given prefix, while the typeface elements always use "a". A
 * model without a font scheme fails at the first getName call.
 */
package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.openxml.drawingml.defaultImpl.ex.elementholder.model.FontSchemeModel;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.FontScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ThemeFont;

/** Writes a theme font scheme (fontScheme with majorFont and minorFont). */
public class FontSchemeExporter extends DrawingMLExporter {
	private final FontSchemeModel model;

	public FontSchemeExporter(FontSchemeModel model, String prefix) {
		super(prefix);
		this.model = model;
	}

	@Override
	protected void write(StringBuilder sb) {
		FontScheme fs = model.getFontScheme();
		sb.append('<').append(prefix).append(":fontScheme").append(attr("name", fs.getName())).append('>');
		// The major group reads the MAJOR_* entries and the minor group the MINOR_* ones.
		// FontScheme indexes its typefaces by ThemeFont ordinal, so the argument order of
		// FontScheme's constructor decides which face lands in which element.
		font(sb, "majorFont", fs, ThemeFont.MAJOR_LATIN, ThemeFont.MAJOR_EAST_ASIAN, ThemeFont.MAJOR_COMPLEX);
		font(sb, "minorFont", fs, ThemeFont.MINOR_LATIN, ThemeFont.MINOR_EAST_ASIAN, ThemeFont.MINOR_COMPLEX);
		sb.append("</").append(prefix).append(":fontScheme>");
	}

	private void font(StringBuilder sb, String name, FontScheme fs, ThemeFont latin, ThemeFont ea, ThemeFont cs) {
		sb.append('<').append(prefix).append(':').append(name).append('>');
		sb.append("<a:latin").append(attr("typeface", fs.getTypeface(latin))).append("/>");
		sb.append("<a:ea").append(attr("typeface", fs.getTypeface(ea))).append("/>");
		sb.append("<a:cs").append(attr("typeface", fs.getTypeface(cs))).append("/>");
		sb.append("</").append(prefix).append(':').append(name).append('>');
	}
}
