/*
 * Moves one slide through the controller: redo moves it to toIndex, and undo moves it back toward
 * fromIndex, each after the base step and apply().
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowEditorContext;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.ShowDocument2;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class SlideMoveEdit extends ShowBaseEdit {

    private ShowDocument2 slide;
    private int fromIndex;
    private int toIndex;

    public SlideMoveEdit(ShowEditorContext app, ShowDocument2 slide, int fromIndex, int toIndex) {
        super(app);
        
        this.slide = slide;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }

    @Override
    public void undo() throws CannotUndoException {
        super.undo();

        apply();
        
        // The local toIndex hides the field and adds one when the slide had moved toward the
        // front. For example, a move from 5 to 2 undoes with index 6, while a move from 2 to 5
        // undoes with index 2.
        int toIndex = fromIndex;
        if (fromIndex > this.toIndex) {
            toIndex += 1;
        }
        
        getController().moveSlide(slide, toIndex);
    }

    @Override
    public void redo() throws CannotRedoException {
        super.redo();

        apply();
        
        getController().moveSlide(slide, toIndex);
    }
    
    @Override
    public void die() {
        super.die();
        
        slide = null;
    }
    
}
