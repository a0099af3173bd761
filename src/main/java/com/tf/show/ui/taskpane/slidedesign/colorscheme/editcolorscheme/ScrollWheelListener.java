/*
 * Moves the item list's scroll bar by the wheel rotation times the unit increment, keeps the
 * result within the scroll range, and sets the value only if it changes.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class ScrollWheelListener implements MouseWheelListener { 
	private EditColorSchemeItemList itemList = null;
	
	/**
	 * Constructor
	 */
	ScrollWheelListener(EditColorSchemeItemList itemList){
		this.itemList = itemList;
	}

	public void mouseWheelMoved(MouseWheelEvent mwe) {
		int prevPos = itemList.getScrollBar().getValue();
		int dir = (mwe.getWheelRotation() > 0) ? 1 : -1;
		int pos = itemList.getScrollBar().getValue() + 
			(mwe.getWheelRotation() * itemList.getScrollBar().getUnitIncrement());
		if (dir > 0) {
			// The top limit is maximum minus visible amount. For example, maximum 200, visible 50,
			// value 140, unit 20 and rotation 1 give 160, which is clamped to 150.
			int max = itemList.getScrollBar().getMaximum()-itemList.getScrollBar().getVisibleAmount();
			if (pos > max) {
				pos = max;
			}
		} else {
			int min = itemList.getScrollBar().getMinimum();
			if (pos < min) {
				pos = min;
			}
		}
		if (prevPos == pos) {
			return;
		}
		
		itemList.getScrollBar().setValue(pos);
	}
}
