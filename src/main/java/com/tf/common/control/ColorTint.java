package com.tf.common.control;

import java.awt.Color;

/**
 * Luminance variant of a theme colour: the HSL luminance is multiplied by lumMod and lumOff is
 * added; -1 marks a modifier that is not present.
 */
public class ColorTint {

	private final float lumMod;
	private final float lumOff;

	public ColorTint(float lumMod, float lumOff) {
		this.lumMod = lumMod;
		this.lumOff = lumOff;
	}

	/** The base colour with the luminance modifiers applied. */
	public Color apply(Color base) {
		float r = base.getRed() / 255f, g = base.getGreen() / 255f, b = base.getBlue() / 255f;
		float max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
		float l = (max + min) / 2, s = 0, h = 0, d = max - min;
		if (d > 0) {
			s = l > 0.5f ? d / (2 - max - min) : d / (max + min);
			h = max == r ? (g - b) / d + (g < b ? 6 : 0) : max == g ? (b - r) / d + 2 : (r - g) / d + 4;
			h /= 6;
		}
		if (lumMod != -1) {
			l *= lumMod;
		}
		if (lumOff != -1) {
			l += lumOff;
		}
		l = Math.max(0, Math.min(1, l));
		float q = l < 0.5f ? l * (1 + s) : l + s - l * s, p = 2 * l - q;
		return new Color(hue(p, q, h + 1f / 3), hue(p, q, h), hue(p, q, h - 1f / 3));
	}

	private static float hue(float p, float q, float t) {
		t = t < 0 ? t + 1 : t > 1 ? t - 1 : t;
		return t < 1f / 6 ? p + (q - p) * 6 * t : t < 0.5f ? q : t < 2f / 3 ? p + (q - p) * (2f / 3 - t) * 6 : p;
	}
}
