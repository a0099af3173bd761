package com.tf.show.text;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * when this action is executed, notify the editor to do something. 
 */
class EditActionTrueC extends AbstractAction {
    final TextEditor editor;

    EditActionTrueC(TextEditor editor) {
        this.editor = editor;
    }

    /**
     * Ignores the event and calls performEditFlag with true.
     */
    public void actionPerformed(ActionEvent evt) {
        editor.performEditFlag(true);
    }
}
