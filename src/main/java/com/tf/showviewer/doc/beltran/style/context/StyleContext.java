package com.tf.showviewer.doc.beltran.style.context;

import com.tf.drawing.DrawingColor;
import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.beltran.context.LineContext;
import java.awt.Color;
import java.util.EnumMap;

/** How a table style formats one table part: fill (colour, tint, alpha), borders and text. */
public class StyleContext {
	private DrawingColor fill;
	private float tint = 1;
	private Integer alpha;
	private final EnumMap<BorderType, LineContext> borders = new EnumMap<>(BorderType.class);
	private boolean bold;
	private DrawingColor textColor;

	public DrawingColor getFill() {
		return fill;
	}

	/** Sets the fill: a colour mixed with white to the tint (1 = pure colour, above 1 darker), alpha 0-255 or null. */
	public void setFill(DrawingColor fill, float tint, Integer alpha) {
		this.fill = fill;
		this.tint = tint;
		this.alpha = alpha;
	}

	/** The fill colour resolved through the shape's colour scheme, tinted; null without fill. */
	public Color getFillColor(DrawingShape shape) {
		if (fill == null)
			return null;
		Color c = shape == null ? fill.resolve(null) : fill.getColor(shape);
		return new Color(mix(c.getRed()), mix(c.getGreen()), mix(c.getBlue()));
	}

	private int mix(int v) {
		return Math.max(0, Math.min(255, Math.round(255 - (255 - v) * tint)));
	}

	public float getTint() {
		return tint;
	}

	public Integer getAlpha() {
		return alpha;
	}

	public LineContext getBorder(BorderType type) {
		return borders.get(type);
	}

	public void setBorder(BorderType type, LineContext line) {
		borders.put(type, line);
	}

	public boolean isBold() {
		return bold;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public DrawingColor getTextColor() {
		return textColor;
	}

	public void setTextColor(DrawingColor textColor) {
		this.textColor = textColor;
	}
}
