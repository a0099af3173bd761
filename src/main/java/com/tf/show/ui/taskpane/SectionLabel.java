package com.tf.show.ui.taskpane;

import javax.swing.JComponent;

/** The heading of a section inside a task pane group, drawn like a HeaderLabel. */
class SectionLabel extends HeaderLabel {
	SectionLabel(JComponent pane, String html) {
		super(pane, html);
	}
}
