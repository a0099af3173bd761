package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * when this action is executed, notify the editor to do something. 
 */
class EditActionTrue extends AbstractAction {
    final TextEditor editor;

    EditActionTrue(TextEditor editor) {
        this.editor = editor;
    }

    /**
     * Passes the event to performEdit with the flag set to true.
     */
    public void actionPerformed(ActionEvent evt) {
        editor.performEdit(evt, true);
    }
}
