/*
 * Panel whose background is reset to the pane background color each time updateUI runs.
 */
package com.tf.show.ui.taskpane;

import com.tf.showviewer.util.ColorUtil;

import javax.swing.JPanel;

class TaskPaneBackground extends JPanel {
	final SlideTaskPane owner;

	TaskPaneBackground(SlideTaskPane pane) {
		super();
		owner = pane;
	}

	@Override
	public void updateUI() {
		super.updateUI();
		this.setBackground(ColorUtil.getPaneBackground());
	}
}
