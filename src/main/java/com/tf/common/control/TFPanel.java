package com.tf.common.control;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Panel base of the task panes. Style ROUNDED paints the background as a rounded rectangle with
 * the given arc; the margin adds empty space inside the border.
 */
public class TFPanel extends JPanel {

	public static final int PLAIN = 0, ROUNDED = 1;

	private int style = PLAIN;
	private int arc;
	private int margin;

	public void setStyle(int style, int arc) {
		this.style = style;
		this.arc = arc;
		repaint();
	}

	public void setMargin(int margin) {
		this.margin = margin;
		revalidate();
	}

	@Override
	public Insets getInsets() {
		Insets i = super.getInsets();
		return new Insets(i.top + margin, i.left + margin, i.bottom + margin, i.right + margin);
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (style != ROUNDED || !isOpaque()) {
			super.paintComponent(g);
			return;
		}
		Graphics2D g2 = (Graphics2D) g.create();
		if (getParent() != null) {
			g2.setColor(getParent().getBackground());
			g2.fillRect(0, 0, getWidth(), getHeight());
		}
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(getBackground());
		g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, arc, arc);
		g2.dispose();
	}
}
