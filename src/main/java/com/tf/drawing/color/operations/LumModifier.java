/*
 * Converts a colour to HSL, changes only its lightness (multiplying it for LumMod, adding to it
 * for LumOff), then converts back, keeping the hue, saturation and alpha.
 */
package com.tf.drawing.color.operations;

import java.awt.Color;

/** Multiplies or offsets a colour's HSL luminance by a fraction. */
public class LumModifier implements ColorOperation {
	private final LumType type;
	private final float value;

	public LumModifier(LumType type, float value) {
		this.type = type;
		this.value = value;
	}

	public LumType getType() {
		return type;
	}

	public float getValue() {
		return value;
	}

	public Color apply(Color c) {
		float r = c.getRed() / 255f, g = c.getGreen() / 255f, b = c.getBlue() / 255f;
		float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
		float l = (max + min) / 2, d = max - min;
		// A grey has max equal to min, so its saturation and hue are both 0.
		float s = d == 0 ? 0 : d / (1 - Math.abs(2 * l - 1));
		float h = d == 0 ? 0 : max == r ? ((g - b) / d + 6) % 6 : max == g ? (b - r) / d + 2 : (r - g) / d + 4;
		// Lightness is clamped to 0..1; e.g. lumMod 0.5 on pure red (l 0.5, h 0, s 1) gives l
		// 0.25, so cc 0.5 and m 0, which is (128, 0, 0).
		l = Math.max(0, Math.min(1, type == LumType.LumMod ? l * value : l + value));
		float cc = (1 - Math.abs(2 * l - 1)) * s, x = cc * (1 - Math.abs(h % 2 - 1)), m = l - cc / 2;
		float[] rgb = h < 1 ? new float[] { cc, x, 0 } : h < 2 ? new float[] { x, cc, 0 } : h < 3 ? new float[] { 0, cc, x }
				: h < 4 ? new float[] { 0, x, cc } : h < 5 ? new float[] { x, 0, cc } : new float[] { cc, 0, x };
		// The min keeps float rounding from pushing a channel past 1.
		return new Color(Math.min(1, rgb[0] + m), Math.min(1, rgb[1] + m), Math.min(1, rgb[2] + m), c.getAlpha() / 255f);
	}
}
