package com.tf.common.awt;

import java.awt.Color;

/** Lightens (tint) or darkens (shade) a colour. */
public final class ColorTransform {

	private ColorTransform() {
	}

	/** The colour moved toward white by amount (0..1). */
	public static Color tint(Color c, float amount) {
		return mix(c, 255, amount);
	}

	/** The colour moved toward black by amount (0..1). */
	public static Color shade(Color c, float amount) {
		return mix(c, 0, amount);
	}

	private static Color mix(Color c, int to, float f) {
		f = Math.max(0f, Math.min(1f, f));
		return new Color(Math.round(c.getRed() + (to - c.getRed()) * f), Math.round(c.getGreen() + (to - c.getGreen()) * f),
				Math.round(c.getBlue() + (to - c.getBlue()) * f), c.getAlpha());
	}
}
