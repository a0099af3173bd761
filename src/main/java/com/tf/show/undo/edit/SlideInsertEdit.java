/*
 * Undoable insertion of a slide at a given index. Undo removes the slide and takes it out of all
 * groups. Redo inserts it again at the stored index and adds it back to each group captured when
 * the edit was built.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowEditorContext;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.documentview.DocumentView;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class SlideInsertEdit extends ShowBaseEdit {

    private ShowDocument2 slide;
    private int index;
    private int[] childIndexes;

    public SlideInsertEdit(ShowEditorContext context, ShowDocument2 slide, int index) {
        super(context);
        this.slide = slide;
        this.index = index;
        // Read at construction, so it holds the groups the slide belongs to at that moment, and
        // redo re-adds exactly those.
        this.childIndexes = getShowDocument().getSlideGroups().getGroupIndexes(slide);
    }

    public SlideInsertEdit(int viewId, DocumentView view, ShowDocument2 slide, int index) {
        super(viewId, view);
        this.slide = slide;
        this.index = index;
        this.childIndexes = getShowDocument().getSlideGroups().getGroupIndexes(slide);
    }

    public void undo() throws CannotUndoException {
        super.undo();
        apply();

        getController().removeSlide(slide);
        getShowDocument().getSlideGroups().removeFromGroups(slide);
    }

    public void redo() throws CannotRedoException {
        super.redo();
        apply();

        getController().insertSlide(slide, index);
        for (int i = 0; i < this.childIndexes.length; i++) {
            getShowDocument().getSlideGroups().addToGroup(Integer.valueOf(childIndexes[i]), slide);
        }
    }

    public void die() {
        super.die();
        slide = null;
    }
}
