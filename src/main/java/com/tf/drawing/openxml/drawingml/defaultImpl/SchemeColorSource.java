/*
 * Presents the colour source's list of operations as the modifiers of a theme colour.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl;

import com.tf.drawing.ColorSource;
import com.tf.drawing.DrawingColor;
import com.tf.drawing.color.operations.ColorOperation;
import java.util.ArrayList;
import java.util.List;

/** A theme colour (schemeClr) with its modifiers (lumMod, alpha, ...). */
public class SchemeColorSource extends ColorSource {
	public SchemeColorSource(DrawingColor color) {
		super(color);
	}

	public List<ColorOperation> getModifiers() {
		return operations;
	}

	public void setModifiers(List<ColorOperation> modifiers) {
		// Stores a copy, so later changes to the caller's list do not reach this colour, while
		// getModifiers returns the held list itself.
		operations = new ArrayList<>(modifiers);
	}
}
