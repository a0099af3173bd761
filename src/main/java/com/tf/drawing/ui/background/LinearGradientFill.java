package com.tf.drawing.ui.background;

import java.awt.Color;
import java.awt.LinearGradientPaint;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.util.Arrays;

/**
 * A linear gradient between two points. With one fraction fewer than colours, each fraction is
 * where the next colour is reached and the last colour fills the rest (one fraction 0.5 and two
 * colours: the first colour blends into the second by the middle).
 */
public class LinearGradientFill implements Paint {
	private final LinearGradientPaint paint;

	public LinearGradientFill(Point2D start, Point2D end, float[] fractions, Color[] colors) {
		if (fractions.length != colors.length) {
			float[] s = new float[colors.length + 1];
			System.arraycopy(fractions, 0, s, 1, colors.length - 1);
			s[colors.length] = 1;
			colors = Arrays.copyOf(colors, colors.length + 1);
			colors[colors.length - 1] = colors[colors.length - 2];
			int from = s.length > 2 && s[1] <= 0 ? 1 : 0;
			int to = s.length > 2 && s[s.length - 2] >= 1 ? s.length - 1 : s.length;
			fractions = Arrays.copyOfRange(s, from, to);
			colors = Arrays.copyOfRange(colors, from, to);
		}
		paint = new LinearGradientPaint(start, end, fractions, colors);
	}

	public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
		return paint.createContext(cm, deviceBounds, userBounds, xform, hints);
	}

	public int getTransparency() {
		return paint.getTransparency();
	}
}
