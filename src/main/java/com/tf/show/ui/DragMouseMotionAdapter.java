package com.tf.show.ui;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/** Dragging from the insert-table button over the open grid popup selects the table size under the pointer. */
class DragMouseMotionAdapter extends MouseMotionAdapter {
	final TableInsertPopup popup;

	DragMouseMotionAdapter(TableInsertPopup popup, AccessMarker marker) {
		this.popup = popup;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (popup.isVisible()) {
			TableInsertPopup.getGridPanel(popup).select(TableInsertPopup.convertEvent(popup, e).getPoint());
		}
	}
}
