/*
 * Switches a text range between its attributes at construction and a new attribute set, refreshing
 * the text document when one is given. As in TextRangeEdit, neither method calls the base step.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowEditorContext;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.text.EditableTextAttributes;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.TextAttributes;
import com.tf.showviewer.text.TextTransferData;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class TextRangeMoveEdit extends ShowBaseEdit {

    TextTransferData document;
    EditableTextAttributes range;
    TextAttributes newRangeWrapper;
    
    TextAttributes oldRangeWrapper;

    public TextRangeMoveEdit(ShowEditorContext app, TextTransferData document, EditableTextAttributes range, TextAttributes newRange) {
        super(app);
        this.document = document;
        this.range = range;
        this.newRangeWrapper = new ParagraphAttributes(newRange);
        this.oldRangeWrapper = new ParagraphAttributes(range);
    }

    @Override
    public void redo() throws CannotRedoException {
        // Adds the new attributes without first removing the current ones.
        range.addAttributes(newRangeWrapper);
        if (document != null) document.refresh();
    }

    @Override
    public void undo() throws CannotUndoException {
        // Removing the range's own attributes first leaves exactly the saved set once it is added.
        range.removeAttributes(range);
        range.addAttributes(oldRangeWrapper);
        if (document != null) document.refresh();
    }
}
