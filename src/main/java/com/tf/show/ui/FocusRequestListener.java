package com.tf.show.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** After a table menu item ran, gives the focus back to the slide editor of the table toolbar. */
class FocusRequestListener implements ActionListener {
	final TableToolBar owner;

	FocusRequestListener(TableToolBar owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		if (owner.getEditor() != null) {
			owner.getEditor().requestFocus();
		}
	}
}
