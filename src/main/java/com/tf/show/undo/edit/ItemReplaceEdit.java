/*
 * Undoable insertion, removal or replacement of one document item at an index. A null oldItem
 * marks an insertion and a null newItem marks a removal.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowEditorContext;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.DocumentItem;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * This class is used for replacing an item at a given index of the
 * show document.
 */
public class ItemReplaceEdit extends ShowBaseEdit {

    private int index;
    private DocumentItem oldItem;
    private DocumentItem newItem;

    public ItemReplaceEdit(ShowEditorContext context, int index, DocumentItem oldItem, DocumentItem newItem) {
        super(context);
        this.index = index;
        this.oldItem = oldItem;
        this.newItem = newItem;
    }

    public void redo() throws CannotRedoException {
        super.redo();
        // With oldItem null, newItem is inserted at index. With newItem null, oldItem is removed
        // by identity. Otherwise oldItem is removed and newItem is inserted at the same index.
        if (oldItem == null) {
            getShowDocument().insertItem(index, newItem);
        } else if (newItem == null) {
            getShowDocument().removeItem(oldItem);
        } else {
            getShowDocument().removeItem(oldItem);
            getShowDocument().insertItem(index, newItem);
        }
    }

    public void undo() throws CannotUndoException {
        super.undo();
        // Undo mirrors redo, but in the replace case it removes by position rather than by object,
        // so it relies on newItem still sitting at index.
        if (oldItem == null) {
            getShowDocument().removeItem(newItem);
        } else if (newItem == null) {
            getShowDocument().insertItem(index, oldItem);
        } else {
            // just remove the item and insert the old one
            getShowDocument().removeItemAt(index);
            getShowDocument().insertItem(index, oldItem);
        }
    }
    
    public void die(){
        super.die();
        oldItem = null;
        newItem = null;
    }
}
