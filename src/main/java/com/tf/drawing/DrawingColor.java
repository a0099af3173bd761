package com.tf.drawing;

import com.tf.drawing.color.operations.ColorOperation;
import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/** A colour as stored in a document: plain RGB, or a scheme slot resolved through the page's colour scheme. */
public class DrawingColor implements Cloneable, ColorRef {
	public static final int TYPE_RGB = 0;
	public static final int TYPE_SCHEME = 8;
	/** The default fill colour of shapes and table cells: accent1 of the scheme. */
	public static final DrawingColor DEFAULT_FILL = scheme(SchemeColor.accent1);

	protected int type;
	protected int rgb;
	protected int schemeIndex;
	protected List<ColorOperation> operations = new ArrayList<>();

	public DrawingColor(int rgb) {
		this.rgb = rgb & 0xFFFFFF;
	}

	public DrawingColor(Color c) {
		this(c.getRGB());
	}

	public static DrawingColor scheme(SchemeColor sc) {
		DrawingColor c = new DrawingColor(0);
		c.type = TYPE_SCHEME;
		c.schemeIndex = sc.getIndex();
		return c;
	}

	public static int[] toRGB(int rgb) {
		return new int[] { (rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF };
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getRGB() {
		return rgb;
	}

	public int getSchemeIndex() {
		return schemeIndex;
	}

	public void setSchemeIndex(int index) {
		schemeIndex = index;
	}

	/** Adds a transform (alpha, luminance, ...) applied when the colour is resolved. */
	public void addOperation(ColorOperation op) {
		operations.add(op);
	}

	public List<ColorOperation> getOperations() {
		return operations;
	}

	/** The RGB colour, scheme colours resolved through the scheme (the default scheme when null). */
	public Color resolve(ColorScheme scheme) {
		Color c = type == TYPE_SCHEME ? (scheme != null ? scheme : new ColorScheme()).getColor(schemeIndex) : new Color(rgb);
		for (ColorOperation op : operations)
			c = op.apply(c);
		return c;
	}

	public DrawingColor getDrawingColor() {
		return this;
	}

	public DrawingColor toDrawingColor() {
		return this;
	}

	/** A DrawingML colour element with this colour's type, value and transforms. */
	public com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLColor createColor() {
		com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLColor c = new com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLColor();
		c.type = type;
		c.rgb = rgb;
		c.schemeIndex = schemeIndex;
		c.operations = new ArrayList<>(operations);
		return c;
	}

	public DrawingColor copy() {
		try {
			DrawingColor c = (DrawingColor) clone();
			c.operations = new ArrayList<>(operations);
			return c;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	/** The colour as it shows on the given shape's page. */
	public Color getColor(DrawingShape shape) {
		return resolve(shape == null || type != TYPE_SCHEME ? null : shape.getColorScheme());
	}

	public Color toColor(DrawingShape shape) {
		return getColor(shape);
	}

	public String toHtmlColor(DrawingShape shape) {
		Color c = getColor(shape);
		return c == null ? "none" : String.format("#%06X", c.getRGB() & 0xFFFFFF);
	}

	public boolean equals(Object o) {
		if (!(o instanceof DrawingColor))
			return false;
		DrawingColor c = (DrawingColor) o;
		return c.type == type && (type == TYPE_SCHEME ? c.schemeIndex == schemeIndex : c.rgb == rgb) && c.operations.equals(operations);
	}

	public int hashCode() {
		return type == TYPE_SCHEME ? 31 * schemeIndex + 8 : rgb;
	}
}
