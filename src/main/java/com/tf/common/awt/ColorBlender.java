package com.tf.common.awt;

import java.awt.Color;

/** Mixes a colour with white, as for light highlight and focus tones. */
public final class ColorBlender {

	private ColorBlender() {
	}

	/** The colour moved toward white by amount (0 keeps c, 1 gives white); alpha is kept. */
	public static Color blend(Color c, float amount) {
		return ColorTransform.tint(c, amount);
	}
}
