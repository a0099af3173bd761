/*
 * Stores a shape's name before and after a rename; undo restores the earlier name and redo the
 * later one, each after the base edit's own step.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowEditorContext;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.ShowDocument2;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Swaps a ShowDocument2 name by calling setName directly. There is no controller, no apply() and
 * no view update.
 */
public class NameEdit extends ShowBaseEdit {
    
    private ShowDocument2 shape;
    private String oldName;
    private String newName;

    /**
     * Both names are stored exactly as passed, so a null name reaches setName unchanged.
     */
    public NameEdit(ShowEditorContext app, ShowDocument2 shape, String oldName, String newName) {
        super(app);
        
        this.shape = shape;
        this.oldName = oldName;
        this.newName = newName;
    }

    @Override
    public void undo() throws CannotUndoException {
        super.undo();

        shape.setName(this.oldName);
    }

    @Override
    public void redo() throws CannotRedoException {
        super.redo();

        shape.setName(this.newName);
    }

    /*
     * (non-Javadoc)
     * @see com.tf.show.undo.ShowBaseEdit#die()
     */
    @Override
    public void die() {
        super.die();
        
        // Only the shape reference is released; the two name strings are kept.
        shape = null;
    }
}
