package com.tf.drawing.openxml.drawingml.ex.exporters;

import com.tf.drawing.DrawingColor;
import com.tf.drawing.FillSource;
import com.tf.drawing.LineFormat;
import com.tf.drawing.SchemeColor;
import com.tf.drawing.color.operations.ColorOperation;
import com.tf.drawing.color.operations.LumModifier;
import com.tf.drawing.color.operations.LumType;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DocumentContext;

import java.awt.Color;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.Locale;

/**
 * The base of the DrawingML exporters: each writes one element as markup, its outer element with
 * the given prefix and DrawingML children with "a", for pasting into a part where both are bound.
 */
public abstract class DrawingMLExporter {
	private static final String[] DASHES = {"solid", "sysDash", "sysDot", "sysDashDot", "sysDashDotDot", "dot", "dash", "lgDash", "dashDot",
			"lgDashDot", "lgDashDotDot"};
	private static final String[] COMPOUNDS = {"sng", "dbl", "thickThin", "thinThick", "tri"};
	private static final String[] ARROWS = {"none", "triangle", "stealth", "diamond", "oval", "arrow"};

	protected final String prefix;

	protected DrawingMLExporter(String prefix) {
		this.prefix = prefix;
	}

	/** Writes the element to out. */
	public void export(Writer out) {
		StringBuilder sb = new StringBuilder();
		write(sb);
		try {
			out.write(sb.toString());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	protected abstract void write(StringBuilder sb);

	static String attr(String name, Object value) {
		return " " + name + "=\"" + value + "\"";
	}

	/** A colour element (schemeClr or srgbClr) with its transforms and the extra opacity (1 = opaque). */
	static void color(StringBuilder sb, DrawingColor c, double opacity) {
		if (c == null || c.getType() == -1) {
			return;
		}
		String name = c.getType() == DrawingColor.TYPE_SCHEME ? "schemeClr" : "srgbClr";
		sb.append("<a:").append(name).append(attr("val", c.getType() == DrawingColor.TYPE_SCHEME
				? SchemeColor.fromIndex(c.getSchemeIndex()).getName()
				: String.format(Locale.ENGLISH, "%06X", c.getRGB() & 0xFFFFFF))).append('>');
		for (ColorOperation op : c.getOperations()) {
			if (op instanceof LumModifier) {
				LumModifier lum = (LumModifier) op;
				sb.append(lum.getType() == LumType.LumMod ? "<a:lumMod" : "<a:lumOff").append(attr("val", Math.round(lum.getValue() * 100000))).append("/>");
			} else {
				// other transforms set the opacity, as the fill's own opacity does: measure them on an opaque grey
				opacity = Math.min(opacity, op.apply(new Color(128, 128, 128)).getAlpha() / 255.0);
			}
		}
		if (opacity < 1) {
			sb.append("<a:alpha").append(attr("val", Math.round(opacity * 100000))).append("/>");
		}
		sb.append("</a:").append(name).append('>');
	}

	/** A fill: noFill, a picture fill related through the part (when it can be), or a solid fill. */
	static void fill(StringBuilder sb, FillSource fill, DocumentContext part) {
		if (!fill.isFilled()) {
			sb.append("<a:noFill/>");
			return;
		}
		String relId = fill.getImageRef() >= 0 && part != null ? part.getImageRelationId(fill.getImageRef()) : null;
		if (relId != null) {
			sb.append("<a:blipFill><a:blip r:embed=\"").append(relId).append("\"/><a:stretch><a:fillRect/></a:stretch></a:blipFill>");
			return;
		}
		sb.append("<a:solidFill>");
		color(sb, fill.getColor(), fill.getOpacity());
		sb.append("</a:solidFill>");
	}

	/** A line element (a:ln, a:lnL, ...): width, compound type, fill, dash and arrow heads. */
	static void line(StringBuilder sb, String name, LineFormat line) {
		sb.append("<a:").append(name).append(attr("w", Math.round(line.getWidth() * 12700)));
		int compound = line.getIntProperty(LineFormat.COMPOUND);
		if (compound > 0 && compound < COMPOUNDS.length) {
			sb.append(attr("cmpd", COMPOUNDS[compound]));
		}
		sb.append('>');
		if (!line.isVisible()) {
			sb.append("<a:noFill/>");
		} else {
			sb.append("<a:solidFill>");
			color(sb, line.getColor(), 1);
			sb.append("</a:solidFill>");
			int dash = line.getLineStyle();
			sb.append("<a:prstDash").append(attr("val", DASHES[dash >= 0 && dash < DASHES.length ? dash : 0])).append("/>");
			arrow(sb, "headEnd", line.getIntProperty(LineFormat.START_ARROW));
			arrow(sb, "tailEnd", line.getIntProperty(LineFormat.END_ARROW));
		}
		sb.append("</a:").append(name).append('>');
	}

	private static void arrow(StringBuilder sb, String name, int type) {
		if (type > 0 && type < ARROWS.length) {
			sb.append("<a:").append(name).append(attr("type", ARROWS[type])).append("/>");
		}
	}
}
