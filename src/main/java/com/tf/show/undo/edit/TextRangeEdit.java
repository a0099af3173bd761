/*
 * Clears a text range's attributes on redo and restores them on undo, refreshing the text document
 * after each. The snapshot used by undo is a ParagraphAttributes built from the range in the
 * constructor.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowEditorContext;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.text.EditableTextAttributes;
import com.tf.showviewer.text.ParagraphAttributes;
import com.tf.showviewer.text.TextAttributes;
import com.tf.showviewer.text.TextEditUtil;
import com.tf.showviewer.text.TextTransferData;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class TextRangeEdit extends ShowBaseEdit {

    TextTransferData document;
    EditableTextAttributes range;
    TextAttributes rangeWrapper;
    
    public TextRangeEdit(ShowEditorContext app, TextTransferData document, EditableTextAttributes range) {
        super(app);
        this.document = document;
        this.range = range;
        this.rangeWrapper = new ParagraphAttributes(range);
    }

    @Override
    public void redo() throws CannotRedoException {
        // Neither method calls super or apply(), so the base edit's done state is not changed
        // here.
        TextEditUtil.clearAttributes(range);
        document.refresh();
    }

    @Override
    public void undo() throws CannotUndoException {
        // The range's own attributes are removed first, so only the attributes held in the wrapper
        // remain once they are added back.
        range.removeAttributes(range);
        range.addAttributes(rangeWrapper);
        document.refresh();
    }
}
