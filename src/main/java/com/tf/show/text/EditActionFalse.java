package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * when this action is executed, notify the editor to do something.
 */
class EditActionFalse extends AbstractAction {
    final TextEditor editor;

    EditActionFalse(TextEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent evt) {
        // Ignores the event and calls performEditFlag with false.
        editor.performEditFlag(false);
    }
}
