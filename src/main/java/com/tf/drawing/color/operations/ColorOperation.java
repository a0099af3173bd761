package com.tf.drawing.color.operations;

import java.awt.Color;

/** A DrawingML colour transform (alpha, luminance modulation/offset, ...). */
public interface ColorOperation {
	Color apply(Color c);
}
