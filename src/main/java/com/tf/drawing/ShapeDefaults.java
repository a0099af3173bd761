package com.tf.drawing;

/** Defaults for new shapes of a page: the style they get. */
public class ShapeDefaults {
	private ShapeStyle style;

	public ShapeStyle getStyle() {
		return style;
	}

	public void setStyle(ShapeStyle style) {
		this.style = style;
	}
}
