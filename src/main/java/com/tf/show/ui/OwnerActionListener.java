package com.tf.show.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Passes the actions of a table toolbar control (the border colour chooser) to the toolbar. */
class OwnerActionListener implements ActionListener {
	final TableToolBar owner;

	OwnerActionListener(TableToolBar owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.actionPerformed(e);
	}
}
