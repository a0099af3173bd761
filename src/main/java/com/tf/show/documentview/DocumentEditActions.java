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

    /** Deletes the selection; by default as the first-commit views (NotePane) do it, in cut(). */
    default void deleteSelection() {
        cut();
    }

    /** Selects everything; by default as NotePane does it, in copy(). */
    default void selectAll() {
        copy();
    }

    /** Duplicates the selection; by default what NotePane does for it, in redo() (nothing). */
    default void duplicate() {
        redo();
    }
}
