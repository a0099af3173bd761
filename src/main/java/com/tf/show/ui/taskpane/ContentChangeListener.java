package com.tf.show.ui.taskpane;

import com.tf.common.event.TFEvent;
import com.tf.common.event.TFEventListener;

class ContentChangeListener implements TFEventListener {
	final TransitionPane owner;
	/**
	 * Refreshes the transition selection when the pane is ready.
	 */
	ContentChangeListener(TransitionPane pane) {
		owner = pane;
	}

	@Override
	public void eventOccurred(TFEvent ev) {
		// Events are ignored until the pane has been marked ready.
		if (TransitionPane.isReady(owner)) {
			TransitionPane.refreshSelection(owner);
		}
	}

}
