/*
 * Runs an inner edit and then returns to the recorded view; with refresh turned off, it also
 * reports the document to the auto-recover controller.
 */
package com.tf.show.undo;

import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.doc.ShowDocument2;

import javax.swing.undo.UndoableEdit;

/**
 * Wraps an edit so that the view it belongs to is applied again on undo and redo.
 */
public class ShowWrappedEdit extends ShowBaseEdit {
    private UndoableEdit innerEdit;
    private boolean refreshDoc;
    private ShowDocument2 doc;
    
    public ShowWrappedEdit(EditorBasePane pane, UndoableEdit e) {
        this(pane, e, true);
    }
    
    public ShowWrappedEdit(EditorBasePane pane, UndoableEdit e, boolean refresh) {
        super(pane.getViewIndex(), pane.getEditorView());
        
        innerEdit = e;
        refreshDoc = refresh;
        doc = pane.getDrawingContext().getCurrentDocument();
    }
    
    public boolean shouldRefresh() {
        return refreshDoc;
    }
    
    /**
     * Undo and redo availability comes from the inner edit, not from this wrapper's own state.
     */
    public boolean canRedo() {
        return innerEdit.canRedo();
    }
    
    public boolean canUndo() {
        return innerEdit.canUndo();
    }

    public void redo() {
        // AbstractUndoableEdit.redo checks the overridden canRedo and throws before the inner edit
        // runs if it cannot redo.
        super.redo();
        innerEdit.redo();
        apply();
        if (refreshDoc == false) {
	        getController().appendNode(doc);
        }
    }

    public void undo() {
        super.undo();
        
        innerEdit.undo();
        apply();
        if (refreshDoc == false) {
            getController().appendNode(doc);
        }
    }
}
