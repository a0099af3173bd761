package com.tf.drawing.openxml.drawingml.defaultImpl;

/** A DrawingML colour element (srgbClr or schemeClr with its transforms). */
public class DrawingMLColor extends DrawingColor {
	public DrawingMLColor() {
	}

	/** DrawingColor.TYPE_RGB or TYPE_SCHEME. */
	public void setColorType(int type) {
		setType(type);
	}

	/** The RGB value, or the SchemeColor index for a scheme colour. */
	public void setColorValue(int value) {
		if (type == TYPE_SCHEME) {
			schemeIndex = value;
		} else {
			rgb = value & 0xFFFFFF;
		}
	}

	@Override
	public DrawingMLColor copy() {
		return (DrawingMLColor) super.copy();
	}
}
