/*
 * Repaints the item list's item panel on each adjustment event, so the visible items follow the
 * scroll position.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ScrollRepaintListener implements AdjustmentListener {
	private EditColorSchemeItemList itemList = null;

	ScrollRepaintListener(EditColorSchemeItemList itemList) {
		this.itemList = itemList;
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		itemList.getItemPanel().repaint();
	}

}
