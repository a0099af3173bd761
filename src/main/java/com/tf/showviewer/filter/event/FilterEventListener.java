package com.tf.showviewer.filter.event;

/** A component of the pane that follows the documents a filter loads (toolbars refresh their colours). */
public interface FilterEventListener {
	/** Receives every filter event; by default a loaded document is passed on to onFilterChanged. */
	default void handleFilterEvent(FilterEvent e) {
		if (e.getType() == FilterEvent.DOCUMENT_LOADED)
			onFilterChanged(e);
	}

	default void onFilterChanged(FilterEvent e) {
	}
}
