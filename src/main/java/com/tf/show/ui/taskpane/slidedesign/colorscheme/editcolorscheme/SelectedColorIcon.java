/*
 * Paints a 15 by 15 pixel colour square for a ColorButton. A double black outline marks a selected
 * button, a single light grey outline marks an unselected one, and an inner white ring is always
 * drawn on top. The caller's Graphics colour is restored at the end.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

public class SelectedColorIcon implements Icon {
	private Color color = null;
	/**
	 * The button's selection state is read at every paint, so the icon follows the button without
	 * being replaced.
	 */
	final ColorButton button;

	/**
	 * Constructor
	 * @param button the button whose selection state is drawn
	 * @param color
	 */
	public SelectedColorIcon(ColorButton button, Color color) {
		super();
		this.button = button;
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
		Color prevColor = g.getColor();
		g2d.setColor(color);
		g2d.fillRect(x+1, y+1, getIconWidth()-2, getIconHeight()-2);
		if (button.isSelected()) {
        	g2d.setColor(Color.BLACK);
        	g2d.drawRect(x+1, y+1, getIconWidth()-2, getIconHeight()-2);
        	g2d.drawRect(x, y, getIconWidth()-1, getIconHeight()-1);
        } else {
            g2d.setColor(Color.LIGHT_GRAY);
        	g2d.drawRect(x+1, y+1, getIconWidth()-2, getIconHeight()-2);
        }
		g2d.setColor(Color.WHITE);
		// Drawn last, this 11 by 11 white ring at (x+2,y+2) sits just inside the border, over the
		// fill.
		g2d.drawRect(x+2, y+2, getIconWidth()-4, getIconHeight()-4);
		g2d.setColor(prevColor);
	}

}
