/*
 * Draws a fixed 15 by 15 pixel colour swatch: a square filled with the given colour, inset by one
 * pixel, with a light grey outline.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

public class ColorSwatchIcon implements Icon {
	private Color color = null;

	/**
	 * Constructor
	 * @param color
	 */
	public ColorSwatchIcon(Color color) {
		super();
		this.color = color;
	}

	@Override
	public int getIconHeight() {
		return 15;
	}

	@Override
	public int getIconWidth() {
		return 15;
	}
	
	/**
	 * Get color
	 */
	public Color getColor() {
		return color;
	}

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Graphics2D g2d = (Graphics2D) g;
		// The caller's colour is saved and restored at the end, so painting the icon leaves the
		// Graphics colour as it was for later drawing.
		Color prevColor = g.getColor();
		g2d.setColor(color);
		// With x=0 and y=0, the fill covers 13 by 13 pixels from (1,1), and drawRect then outlines
		// (1,1) to (14,14), leaving a one-pixel margin.
		g2d.fillRect(x+1, y+1, getIconWidth()-2, getIconHeight()-2);
        g2d.setColor(Color.LIGHT_GRAY);
        g2d.drawRect(x+1, y+1, getIconWidth()-2, getIconHeight()-2);
		g2d.setColor(prevColor);
	}

}
