package com.tf.show.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/** Top row of the insert-table popup: pointing at it clears the grid selection (shows "Cancel"), a click closes the popup. */
class CancelPanel extends JPanel {
	final TableInsertPopup popup;

	CancelPanel(TableInsertPopup popup) {
		this.popup = popup;
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseEntered(MouseEvent e) {
				TableInsertPopup.getGridPanel(popup).clearSelection();
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				popup.hide();
			}
		});
	}
}
