package com.tf.drawing;

import java.awt.Rectangle;

/** Computes new bounds from old ones (e.g. while a shape is resized or moved). */
public interface BoundsCalculator {
	Rectangle calculate(Rectangle bounds);
}
