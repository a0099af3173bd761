/*
 * Builds colour transforms: alpha replaces a colour's opacity, while lumMod and lumOff wrap a
 * LumModifier of the matching type.
 */
package com.tf.drawing.color.operations;

import java.awt.Color;

/** Factories of colour transforms. */
public class ColorOperations {
	/** Sets the opacity (0 transparent .. 1 opaque). */
	public static ColorOperation alpha(float alpha) {
		// The fraction is clamped to 0..1 before scaling; e.g. 0.5 gives round(127.5) = 128.
		return c -> new Color(c.getRed(), c.getGreen(), c.getBlue(), Math.round(Math.max(0, Math.min(1, alpha)) * 255));
	}

	public static ColorOperation lumMod(float value) {
		return new LumModifier(LumType.LumMod, value);
	}

	public static ColorOperation lumOff(float value) {
		return new LumModifier(LumType.LumOff, value);
	}
}
