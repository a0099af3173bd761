package com.tf.drawing;

/** Defaults for new shapes of a page: the style they get, and the fill and line set as the autoshape defaults (null: none). */
public class ShapeDefaults {
	private ShapeStyle style;
	private FillSource fill;
	private LineFormat line;

	public ShapeStyle getStyle() {
		return style;
	}

	public void setStyle(ShapeStyle style) {
		this.style = style;
	}

	public FillSource getFill() {
		return fill;
	}

	public LineFormat getLine() {
		return line;
	}

	/** Sets the fill and line new shapes get. */
	public void setFormats(FillSource fill, LineFormat line) {
		this.fill = fill;
		this.line = line;
	}

	/** Gives a new shape the default fill and line, when set. */
	public void applyTo(DrawingShape shape) {
		if (fill != null)
			shape.setFillFormat(fill.copy());
		if (line != null)
			shape.setLineFormat(line.copy());
	}
}
