/*
 * Compound undo step for a change to a list of slides in the sorter. Undo selects undoSlide and,
 * in a sorter view, reselects the whole stored list anchored on its first slide. Redo instead puts
 * the sorter caret just before the first listed slide when the focused view is a sorter, and
 * otherwise selects redoSlide.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.sorter.SorterEditor;
import com.tf.show.undo.ShowCompoundEdit;
import com.tf.showviewer.doc.ShowDocument2;

import java.util.LinkedList;
import java.util.List;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class SorterListEdit extends ShowCompoundEdit {
    private List slides;
    private ShowDocument2 undoSlide;
    private ShowDocument2 redoSlide;

    public SorterListEdit(ShowEditorContext context, ShowDocument2 undoSlide, ShowDocument2 redoSlide, List slides) {
        super(context.getIBasePane().getEditorType(), context.getIBasePane().getCurrentView());

        this.undoSlide = undoSlide;
        this.redoSlide = redoSlide;
        this.slides = slides;
    }

    public void undo() throws CannotUndoException {
        super.undo();
        apply();

        ui.getSlideSelection().select(undoSlide);
        applySorting();
    }

    public void redo() throws CannotRedoException {
        // -2 never reaches setCaretIndex: the caret is set only when the view is focused, and in
        // that case sortIndex is overwritten first.
        int sortIndex = -2;
        // remember the index before the first slide so the sorter can
        // position its caret there after the redo
        if (ui.getCurrentView().isFocused()) {
            // Read before super.redo() and apply() run; a first slide at position 5 gives caret
            // index 4. Needs a non-empty list.
            ShowDocument2 previous = (ShowDocument2) slides.get(0);
            sortIndex = doc.indexOf(previous) - 1;
        }

        super.redo();
        apply();

        if (ui.getCurrentView().isSorterView() && ui.getCurrentView().isFocused()) {
            ((SorterEditor) ui.getCurrentView()).setCaretIndex(sortIndex);
        }
        else {
            ui.getSlideSelection().select(redoSlide);
        }
    }

    /**
     * Helper method to apply the sorting with respect to the current view.
     */
    private void applySorting() {
        if (slides != null && slides.size() > 1 && ui.getCurrentView().isSorterView()) {
            ShowDocument2 sortingSlide = (ShowDocument2) slides.get(0);
            // A deleted first slide cannot anchor the selection, so then no list selection is made
            // at all.
            if (sortingSlide.isDeleted()== false)
                ui.getSlideSelection().selectSlides(slides, sortingSlide);
        }
    }

    public void setRedoSlide(ShowDocument2 redoSlide) {
        this.redoSlide = redoSlide;
    }

    public void setUndoSlide(ShowDocument2 undoSlide) {
        this.undoSlide = undoSlide;
    }

    public void setSlides(LinkedList slides) {
        this.slides = slides;
    }

    public void die() {
        super.die();
        undoSlide = null;
        redoSlide = null;
        if (null != this.slides) {
            slides.clear();
            slides = null;
        }
    }
}
