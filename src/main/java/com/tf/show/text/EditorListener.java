/*
 * Listens to text events and refreshes the owning TextController, but only for change events.
 */
package com.tf.show.text;

import com.tf.showviewer.text.event.TextEvent;
import com.tf.showviewer.text.event.TextEventListener;

/**
 * Refreshes the controller when the text changes.
 */
class EditorListener implements TextEventListener {

    final TextController host;

    EditorListener(TextController host) {
        this.host = host;
    }

    public void textInserted(TextEvent event) {
    }

    public void textRemoved(TextEvent event) {
    }

    public void textChanged(TextEvent event) {
    	// No refresh is done while the controller's text pane has no document.
    	if(host.getTextPane().getDocument() == null) {
    		return;
    	}
        host.refresh();
    }
}
