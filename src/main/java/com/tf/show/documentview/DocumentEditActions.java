package com.tf.show.documentview;

import java.awt.datatransfer.Transferable;

/**
 * Edit operations that a document view implements.
 */
public interface DocumentEditActions {
    public void updateView();
    public boolean canPaste();
    public void pasteData(Transferable data);
    public void undo();
    public void redo();
    public void cut();
    public void copy();

    /** Deletes the selection. */
    void deleteSelection();

    /** Selects everything. */
    void selectAll();

    /** Duplicates the selection; by default what NotePane does for it, in redo() (nothing). */
    default void duplicate() {
        redo();
    }
}
