/*
 * Forwards every action event to TransitionPane.applySelection for its owner, without checking the
 * source or the pane's ready flag.
 */
package com.tf.show.ui.taskpane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LayoutActionListener implements ActionListener {
	final TransitionPane owner;

	/**
	 * Applies the transition selection on action events.
	 */
	LayoutActionListener(TransitionPane pane) {
		owner = pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		TransitionPane.applySelection(owner);
	}

}
