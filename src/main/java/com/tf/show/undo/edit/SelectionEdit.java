/*
 * Stores the slide navigator's selected index before and after a selection change, so the change
 * can be stepped through the undo history.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowEditorContext;
import com.tf.show.undo.ShowBaseEdit;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

/**
 * Undo reselects oldIndex in the slide navigator and redo reselects newIndex. No apply() call is
 * made.
 */
public class SelectionEdit extends ShowBaseEdit {
    
    private int oldIndex;
    private int newIndex;

    public SelectionEdit(ShowEditorContext app, int oldIndex, int newIndex) {
        super(app);
        
        this.oldIndex = -1;
        this.newIndex = -1;
        
        this.oldIndex = oldIndex;
        this.newIndex = newIndex;
    }

    @Override
    public void undo ()throws CannotUndoException {
        super.undo();
        
        // The navigator is looked up through the application on every call rather than stored, so
        // the pane that is showing when undo runs is the one used.
        app.getApp().getMainPane().getSlideNavigator().select(oldIndex);
    }

    @Override
    public void redo ()throws CannotRedoException {
        super.redo();
        
        app.getApp().getMainPane().getSlideNavigator().select(newIndex);
    }

    /*
     * (non-Javadoc)
     * @see com.tf.show.undo.ShowBaseEdit#die()
     */
    @Override
    public void die() {
        super.die();
        
        // Resets both indexes to -1 once the edit is dead.
        oldIndex = -1;
        newIndex = -1;
    }
    
}
