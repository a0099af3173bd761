/*
 * Undoable removal of a slide, the inverse of SlideInsertEdit. The slide's index and group indexes
 * are captured when the edit is built. Undo reinserts the slide at that index and adds it back to
 * each group. Redo removes it and takes it out of all groups.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowEditorContext;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.documentview.DocumentView;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class SlideRemoveEdit extends ShowBaseEdit {
    
    private ShowDocument2 slide;
    private int index;
    private int[] childIndexes;

    public SlideRemoveEdit(ShowEditorContext context, ShowDocument2 slide) {
        super(context);
        this.slide = slide;
        // Both values are read here, so the edit must be built while the slide is still in the
        // document and in its groups.
        this.index = getShowDocument().indexOf(slide);
        this.childIndexes = getShowDocument().getSlideGroups().getGroupIndexes(slide);
    }

    public SlideRemoveEdit(int viewId, DocumentView view, ShowDocument2 slide) {
        super(viewId, view);
        this.slide = slide;
        this.index = getShowDocument().indexOf(slide);
        this.childIndexes = getShowDocument().getSlideGroups().getGroupIndexes(slide);
    }

    public void undo() throws CannotUndoException {
        super.undo();
        apply();

        getController().insertSlide(slide, index);
        for (int i=0; i<childIndexes.length; i++){
            getShowDocument().getSlideGroups().addToGroup(Integer.valueOf(childIndexes[i]), slide);
        }
    }

    public void redo() throws CannotRedoException {
        super.redo();
        apply();
        getController().removeSlide(slide);
        getShowDocument().getSlideGroups().removeFromGroups(slide);
    }

    public void die() {
        super.die();
        slide = null;
    }
}
