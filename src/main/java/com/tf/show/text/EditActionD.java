package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * when this action is executed, notify the editor to do something.
 */
class EditActionD extends AbstractAction {
    final TextEditor editor;

    EditActionD(TextEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent evt) {
        // Passes the event to performEditD.
        editor.performEditD(evt);
    }
}
