package com.tf.showviewer.util;

import java.awt.Color;
import java.awt.Graphics2D;

/** Paints the frame around a list item that is under the mouse, selected, or both. */
public class ItemBorderPainter {
	public static final int ROLLOVER = 0;
	public static final int SELECTED = 1;
	public static final int ROLLOVER_SELECTED = 2;
	private static final Color[] FILL = {new Color(255, 231, 162, 90), new Color(255, 197, 90, 110), new Color(255, 171, 63, 140)};
	private static final Color[] LINE = {new Color(0xFFBD69), new Color(0xE3A21A), new Color(0xC28A30)};

	public static void drawRect(Graphics2D g, int x, int y, int w, int h, int state) {
		Color old = g.getColor();
		g.setColor(FILL[state]);
		g.fillRect(x, y, w, h);
		g.setColor(LINE[state]);
		g.drawRect(x, y, w - 1, h - 1);
		g.setColor(old);
	}
}
