package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * when this action is executed, notify the editor to do something.
 */
class EditActionC extends AbstractAction {
    final TextEditor editor;

    EditActionC(TextEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent evt) {
        // Passes the event to performEditC.
        editor.performEditC(evt);
    }
}
