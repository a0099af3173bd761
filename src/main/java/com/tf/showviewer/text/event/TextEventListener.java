package com.tf.showviewer.text.event;

import java.util.EventListener;

/** Told when text is inserted, removed or restyled. */
public interface TextEventListener extends EventListener {
	void textInserted(TextEvent event);

	void textRemoved(TextEvent event);

	void textChanged(TextEvent event);
}
