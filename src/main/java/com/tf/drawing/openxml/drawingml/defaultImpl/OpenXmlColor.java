package com.tf.drawing.openxml.drawingml.defaultImpl;

import com.tf.drawing.DrawingColor;
import com.tf.drawing.FillValue;

/** A theme colour value with its DrawingML transforms (lumMod, lumOff, ...), as the colour choosers show it. */
public class OpenXmlColor extends FillValue {
	public OpenXmlColor(DrawingColor c) {
		super(c);
	}
}
