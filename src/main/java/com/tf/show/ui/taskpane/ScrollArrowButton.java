package com.tf.show.ui.taskpane;

import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/** The small drop-down button shown on a hovered gallery item; it looks pressed while its menu is open. */
public class ScrollArrowButton extends JButton {
	private boolean active;

	public ScrollArrowButton() {
		setFocusable(false);
		setRolloverEnabled(true);
	}

	/** Shows the button pressed (its menu is open). */
	public void activate() {
		active = true;
		repaint();
	}

	public void deactivate() {
		active = false;
		repaint();
	}

	protected void paintComponent(Graphics g) {
		g.setColor(active ? getBackground().darker() : getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(getForeground());
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		new BasicArrowButton(SwingConstants.SOUTH).paintTriangle(g, (getWidth() - 6) / 2, (getHeight() - 4) / 2, 6,
				SwingConstants.SOUTH, isEnabled());
	}
}
