package com.tf.show.ui.taskpane;

import com.tf.showviewer.util.ColorUtil;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * the body panel of my parent panel.
 * <p>
 * This class has only UI object.
 * </p>
 * 
 */
public class TaskPaneBodyPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	final SlideTaskPane owner;

	public TaskPaneBodyPanel(SlideTaskPane pane) {
		super();
		owner = pane;
		initPanel();
	}

	private void initPanel() {
		setOpaque(false);
	}

	protected void paintComponent(Graphics g) {
		int x = 0;
		// Painting starts 4 px down. The panel is not opaque, so that strip shows the parent.
		int y = 4;

		// paint background
		g.setColor(ColorUtil.getBodyBackground());
		// Width - 1 and height - y - 1 keep the outline inside the bounds.
		g.fillRect(x, y, getWidth() - 1, getHeight() - y - 1);

		// paint borders
		g.setColor(ColorUtil.getBorderColor());
		g.drawRect(x, y, getWidth() - 1, getHeight() - y - 1);
	}
}
