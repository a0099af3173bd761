package com.tf.show.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The third view button of the formatting toolbar: selects item 2 (notes view). */
class ThirdItemActionListener implements ActionListener {
	final ShowToolbar owner;

	ThirdItemActionListener(ShowToolbar owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent event) {
		owner.selectItem(2);
	}
}
