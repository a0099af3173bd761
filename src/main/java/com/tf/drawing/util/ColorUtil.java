package com.tf.drawing.util;

import java.awt.Color;

import com.tf.common.control.TFColorChooser;
import com.tf.drawing.DrawingColor;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.FillSource;
import com.tf.drawing.LineFormat;
import com.tf.drawing.LineSource;
import com.tf.drawing.ShapeStyle;
import com.tf.drawing.TextColorSource;

/** Carries the colour picked in a colour chooser into fill, line and text formats. */
public class ColorUtil {
	/** Fills with the chooser's colour; "automatic" leaves the colour unset (that of a new shape's fill), "no colour" makes the fill invisible. */
	public static void applyChooserColor(FillSource fill, TFColorChooser cc, ShapeStyle style, DrawingContext ctx) {
		Color c = cc.getColor();
		fill.setVisible(cc.getColorType() != TFColorChooser.TYPE_NONE);
		if (c != null)
			fill.setColor(new DrawingColor(c));
	}

	/** Strokes with the chooser's colour, "automatic" with the colour of a new shape's line; "no colour" makes the line invisible. */
	public static void applyChooserColor(LineSource line, TFColorChooser cc, ShapeStyle style, DrawingContext ctx) {
		Color c = cc.getColor();
		line.setVisible(cc.getColorType() != TFColorChooser.TYPE_NONE);
		if (line.isVisible())
			line.setColor(c != null ? new DrawingColor(c) : (DrawingColor) LineFormat.COLOR.getDefaultValue());
	}

	/** Keeps the applied colour among the chooser's recent colours. */
	public static void commitChooser(TFColorChooser cc) {
		if (cc.getColor() != null)
			cc.addColor(cc.getColor());
	}

	/** The chooser's colour as a text colour, or null when "no colour" is chosen. */
	public static TextColorSource createTextColor(TFColorChooser cc, DrawingContext ctx) {
		return cc.getColor() == null ? null : new TextColorSource(new DrawingColor(cc.getColor()));
	}
}
