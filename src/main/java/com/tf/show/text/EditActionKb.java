package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * when this action is executed, notify the editor to do something.
 */
class EditActionKb extends AbstractAction {
    final TextEditor editor;

    EditActionKb(TextEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent evt) {
        // Calls performEditKb without passing the event on.
        editor.performEditKb();
    }
}
