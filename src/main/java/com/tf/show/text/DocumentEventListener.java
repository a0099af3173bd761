package com.tf.show.text;

import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.text.event.TextEvent;
import com.tf.showviewer.text.event.TextEventListener;

/**
 * Forwards the text events of one document to the TextPane handlers, along with the shape the
 * renderer uses for that document.
 */
class DocumentEventListener implements TextEventListener {

    ShowDocument2 document = null;
    int mode;
    final TextPane view;

    /**
     * Constructor with a document and a mode.
     * @param view the pane notified of the events
     * @param document the document associated with a listener
     * @param mode the mode of the listener
     */
    public DocumentEventListener(TextPane view, ShowDocument2 document, int mode) {
        this.view = view;
        this.document = document;
        this.mode = mode;
    }

    public void textInserted(TextEvent event) {
        // For a shared document, only a listener in mode 0 passes events on, and listeners in
        // other modes drop them. The same rule holds for removals and changes.
        if (this.document.isShared() && mode != 0) {
            return;
        }
        TextPane.handleInsert(view, this.view.getRenderer().getShapeFor(this.document), mode,
                event.getStart(), event.getEnd());
    }

    public void textRemoved(TextEvent event) {
        if (this.document.isShared() && mode != 0) return;
        TextPane.handleRemove(view, this.view.getRenderer().getShapeFor(this.document), mode,
                event.getStart(), event.getEnd());

    }

    public void textChanged(TextEvent event) {
        if (this.document.isShared() && mode != 0) return;
        TextPane.handleChange(view, this.view.getRenderer().getShapeFor(this.document), mode,
                event.getStart(), event.getEnd());
    }
}
