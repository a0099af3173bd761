/*
 * Fills a rectangle with a two-colour linear gradient; paint does the work and the other two
 * methods forward to it. The gradient runs from the top-left corner to the right or bottom edge,
 * and the reversed directions swap the colours rather than the end points.
 */
package com.tf.common.awt;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

/**
 * Fills rectangles with a two-colour linear gradient. Directions: 1 left to right,
 * 2 right to left, 3 top to bottom, 4 bottom to top.
 */
public final class GradientPainter {

	private GradientPainter() {
	}

	public static void paint(int direction, Graphics g, int x, int y, int w, int h, Color start, Color end) {
		Graphics2D g2 = (Graphics2D) g;
		boolean horizontal = direction == 1 || direction == 2;
		// Any other direction value, such as 0, falls through to top to bottom.
		boolean reverse = direction == 2 || direction == 4;
		float x2 = horizontal ? x + w : x;
		float y2 = horizontal ? y : y + h;
		Paint old = g2.getPaint();
		// For direction 4 the end colour sits at (x, y) and the start colour at (x, y + h), so
		// start shows at the bottom.
		g2.setPaint(reverse ? new GradientPaint(x, y, end, x2, y2, start) : new GradientPaint(x, y, start, x2, y2, end));
		g2.fillRect(x, y, w, h);
		// Restoring the saved paint leaves the caller's graphics as it was.
		g2.setPaint(old);
	}

	public static void fillGradient(int direction, Graphics g, int x, int y, int w, int h, Color start, Color end) {
		paint(direction, g, x, y, w, h, start, end);
	}

	public static void paintGradient(int direction, Graphics g, int x, int y, int w, int h, Color start, Color end) {
		paint(direction, g, x, y, w, h, start, end);
	}
}
