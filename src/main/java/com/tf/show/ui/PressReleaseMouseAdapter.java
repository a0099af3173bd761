package com.tf.show.ui;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse on the insert-table button: a press opens (or closes) the grid popup; releasing after dragging onto a grid
 * cell inserts that table.
 */
class PressReleaseMouseAdapter extends MouseAdapter {
	final TableInsertPopup popup;

	PressReleaseMouseAdapter(TableInsertPopup popup, AccessMarker marker) {
		this.popup = popup;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (!TableInsertPopup.getButton(popup).isEnabled()) {
			return;
		}
		if (TableInsertPopup.isIgnoreNextPress(popup)) {
			TableInsertPopup.setIgnoreNextPress(popup, false);
			return;
		}
		popup.updatePopup();
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if (!popup.isVisible()) {
			return;
		}
		Point p = TableInsertPopup.convertEvent(popup, e).getPoint();
		TableSizePopupPanel grid = TableInsertPopup.getGridPanel(popup);
		if (grid.contains(p)) {
			grid.select(p);
			TableInsertPopup.invokeInsertTable(popup);
		}
	}
}
