/*
 * Watches the owner's transition list and acts only on settled selection events once the pane is
 * ready.
 */
package com.tf.show.ui.taskpane;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SelectionChangeListener implements ListSelectionListener {
	final TransitionPane owner;

	/**
	 * Refreshes and applies the transition selection when the list selection changes.
	 */
	SelectionChangeListener(TransitionPane pane) {
		owner = pane;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		if (TransitionPane.isReady(owner) && !TransitionPane.getTransitionList(owner).getValueIsAdjusting()) {
			TransitionPane.refreshSelection(owner);
			TransitionPane.applySelection(owner);
		}
		// Readiness is set after every event, so an event arriving before readiness is skipped but
		// arms all later ones.
		TransitionPane.setReady(owner, true);
	}

}
