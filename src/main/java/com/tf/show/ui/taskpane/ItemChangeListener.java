package com.tf.show.ui.taskpane;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemChangeListener implements ItemListener {
	final TransitionPane owner;

	/**
	 * Refreshes and applies the transition selection when an item is selected.
	 */
	ItemChangeListener(TransitionPane pane) {
		owner = pane;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Deselection events are ignored, as is everything before the pane is ready.
		if (TransitionPane.isReady(owner) && e.getStateChange() == ItemEvent.SELECTED) {
			TransitionPane.refreshSelection(owner);
			TransitionPane.applySelection(owner);
		}
	}
}
