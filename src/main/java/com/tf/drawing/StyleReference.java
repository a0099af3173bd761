/*
 * Holds one reference into the theme style matrix as plain mutable fields: the index, an alpha
 * that starts opaque at 255, and a colour kept in DrawingML form.
 */
package com.tf.drawing;

import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLColor;

/** A reference into the theme's style matrix: index, colour and alpha (0..255, 255 opaque). */
public class StyleReference {
	protected int index;
	protected int alpha = 255;
	protected DrawingMLColor color;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public DrawingMLColor getColor() {
		return color;
	}

	public DrawingMLColor getColorReference() {
		return color;
	}

	public void setColor(DrawingColor c) {
		// Null and DrawingML colours are stored as given; any other colour is converted through
		// its createColor.
		color = c == null || c instanceof DrawingMLColor ? (DrawingMLColor) c : c.createColor();
	}
}
