package com.tf.drawing.ui;

import com.tf.drawing.DrawingContext;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import javax.swing.Icon;

/**
 * The line styles a style combo box offers, each with its icon and the action command it sends:
 * dash styles (TABLEDASHSTYLE:-1 for no line, else the preset dash index) or widths (LINESTYLE:0..8, 0.25 to 6 points).
 */
public class StyleListProvider {
	/** No line, then the preset dashes: solid, dot, dash, long dash, dash-dot, long dash-dot, long dash-dot-dot, and the system dashes. */
	private static final float[][] DASHES = { {}, null, { 1, 2 }, { 4, 3 }, { 8, 3 }, { 4, 3, 1, 3 }, { 8, 3, 1, 3 }, { 8, 3, 1, 3, 1, 3 }, { 3, 1 }, { 1, 1 },
			{ 3, 1, 1, 1 }, { 3, 1, 1, 1, 1, 1 } };
	private static final float[] WIDTHS = { 0.25f, 0.5f, 0.75f, 1, 1.5f, 2.25f, 3, 4.5f, 6 };
	private final boolean dashes;
	private int count;

	private StyleListProvider(boolean dashes) {
		this.dashes = dashes;
	}

	public static StyleListProvider create(String kind, Object editor, Object combo) {
		StyleListProvider p = new StyleListProvider(kind.contains("DASH"));
		if (p.dashes)
			p.initialize();
		return p;
	}

	/** Builds the list of styles. */
	public void initialize() {
		count = dashes ? DASHES.length : WIDTHS.length;
	}

	/** The action command of a style. */
	public String getCommand(int style) {
		return dashes ? "TABLEDASHSTYLE:" + (style - 1) : "LINESTYLE:" + style;
	}

	public int getStyleCount() {
		return count;
	}

	/** The line width in points of a style of a width list (1 for dash styles). */
	public float getWidth(int style) {
		return dashes ? 1 : WIDTHS[style];
	}

	/** The dash pattern of a style (null: solid). */
	public float[] getDash(int style) {
		return dashes ? DASHES[style] : null;
	}

	public Icon getIcon(int style, int width) {
		return new Icon() {
			public void paintIcon(Component c, Graphics g, int x, int y) {
				Graphics2D g2 = (Graphics2D) g.create();
				g2.setColor(c != null && !c.isEnabled() ? Color.GRAY : Color.BLACK);
				float[] d = getDash(style);
				if (d != null && d.length == 0) {
					g2.dispose();
					return;
				}
				g2.setStroke(new BasicStroke(Math.max(1, getWidth(style) * 4 / 3), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, d, 0));
				g2.drawLine(x + 2, y + 6, x + width - 3, y + 6);
				g2.dispose();
			}

			public int getIconWidth() {
				return width;
			}

			public int getIconHeight() {
				return 12;
			}
		};
	}
}
