package com.tf.show.ui.taskpane.xslideshow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Moves the selected effects one place earlier in the animation order. */
class MoveUpAction extends AbstractAction {
	final TimingPanel panel;

	/** The second argument only selects this constructor and is not used. */
	MoveUpAction(TimingPanel panel, Object unused) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.model.moveSelected(-1);
	}
}
