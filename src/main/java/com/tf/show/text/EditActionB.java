package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * when this action is executed, notify the editor to do something.
 */
class EditActionB extends AbstractAction {
    final TextEditor editor;

    EditActionB(TextEditor editor) {
        this.editor = editor;
    }

    /**
     * Passes the event to performEditB.
     */
    public void actionPerformed(ActionEvent evt) {
        editor.performEditB(evt);
    }
}
