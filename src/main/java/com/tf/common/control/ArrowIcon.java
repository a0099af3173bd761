package com.tf.common.control;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/** Small downward triangle marking a drop-down button; grey when the component is disabled. */
public class ArrowIcon implements Icon {

	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.setColor(c != null && !c.isEnabled() ? java.awt.Color.GRAY : java.awt.Color.BLACK);
		for (int i = 0; i < 4; i++) {
			g.drawLine(x + 1 + i, y + 3 + i, x + 7 - i, y + 3 + i);
		}
	}

	public int getIconWidth() {
		return 9;
	}

	public int getIconHeight() {
		return 9;
	}
}
