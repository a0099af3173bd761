package com.tf.show.ui.taskpane;

import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;

/** The thin button of the collapse bar; its arrow (a SwingConstants direction) points where the pane will move. */
public class PaneToggleButton extends JButton {
	private int arrowType = SwingConstants.WEST;

	public PaneToggleButton(CollapsibleBar bar) {
		setFocusable(false);
		setContentAreaFilled(false);
		setBorderPainted(false);
	}

	public void setArrowType(int direction) {
		arrowType = direction;
		repaint();
	}

	public int getArrowType() {
		return arrowType;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(getModel().isRollover() ? getForeground().brighter() : getForeground());
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		new BasicArrowButton(arrowType).paintTriangle(g, (getWidth() - 6) / 2, (getHeight() - 6) / 2, 6, arrowType, isEnabled());
	}
}
