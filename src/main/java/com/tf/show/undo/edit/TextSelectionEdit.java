package com.tf.show.undo.edit;

import com.tf.show.ShowEditorContext;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.TextRange;
import com.tf.showviewer.text.TextRunProperties;
import com.tf.showviewer.text.TextSelection;
import com.tf.showviewer.text.TextTransferData;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * TextSelectionEdit stores the state of the text selection
 * before and after a text modification and applies those
 * states after an undo/redo.
 */
public class TextSelectionEdit extends ShowBaseEdit {

    ShowDocument document;
    TextRunProperties textEditor;
    ParagraphAttributes newSelection;
    ParagraphAttributes oldSelection;
    TextTransferData textObject;

    /**
     * @param textEditor
     * @param oldSelection
     */
    public TextSelectionEdit(ShowEditorContext context, TextRunProperties textEditor, TextRange oldSelection) {
        super(context);
        this.textEditor = textEditor;
        this.textObject = textEditor.getTextObject();
        // oldSelection is built from the given prior range, newSelection from the selection at
        // construction time.
        this.oldSelection = new ParagraphAttributes(oldSelection);
        this.newSelection = new ParagraphAttributes(this.textEditor.getSelectionManager().getSelection());
    }

    /**
     * Neither undo nor redo calls its super method or apply(); only the text selection is changed.
     */
    public void undo() throws CannotUndoException {
        // restore old record
        TextSelection selection = this.textEditor.getSelectionManager().getSelection();
        // The new range is removed before the old one is added, so the selection ends on the old
        // range.
        selection.removeRange(newSelection);
        selection.addRange(oldSelection);
    }

    public void redo() throws CannotRedoException {
        // set new record
        TextSelection selection = this.textEditor.getSelectionManager().getSelection();
        selection.removeRange(oldSelection);
        selection.addRange(newSelection);
    }
}
