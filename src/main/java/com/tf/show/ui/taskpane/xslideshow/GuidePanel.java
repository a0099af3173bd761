package com.tf.show.ui.taskpane.xslideshow;

import com.tf.show.ui.taskpane.TaskPaneUtils;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/** Shown instead of the effect list when the slide has no effects: how to add one. */
class GuidePanel extends JPanel {
	final TimingPanel owner;

	GuidePanel(TimingPanel owner) {
		super(new BorderLayout());
		this.owner = owner;
		JTextArea text = new JTextArea(TaskPaneUtils.getString("IDS_TASKPANE_XSLIDESHOW_UI_GUIDE"));
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setOpaque(false);
		text.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		add(text, BorderLayout.CENTER);
	}
}
