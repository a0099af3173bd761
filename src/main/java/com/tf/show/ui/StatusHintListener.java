package com.tf.show.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** Passes the mouse entering and leaving a formatting button on to the window's status bar hint. */
class StatusHintListener extends MouseAdapter {

	final ShowToolbar owner;

	StatusHintListener(ShowToolbar owner) {
		this.owner = owner;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		ShowToolbar.getApplication(owner).getUIContainerManager().mouseEntered(e);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		ShowToolbar.getApplication(owner).getUIContainerManager().mouseExited(e);
	}
}
