/*
 * Compound undo step for a change in slide order. After the base compound undo or redo runs, it
 * selects undoSlide or redoSlide. Redo also hands the stored slide list to the current view when
 * that view is a sorter. Undo applies no ordering of its own.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowEditorContext;
import com.tf.show.undo.ShowCompoundEdit;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.documentview.sorter.SorterView;

import java.util.LinkedList;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class SlideOrderEdit extends ShowCompoundEdit {
    private LinkedList slides;
    private ShowDocument2 undoSlide;
    private ShowDocument2 redoSlide;

    public SlideOrderEdit(ShowEditorContext context, ShowDocument2 undoSlide, ShowDocument2 redoSlide, LinkedList slides) {
        super(context.getIBasePane().getEditorType(), context.getIBasePane().getCurrentView());

        this.undoSlide = undoSlide;
        this.redoSlide = redoSlide;
        this.slides = slides;
    }

    public void undo() throws CannotUndoException {
        super.undo();
        apply();

        ui.getSlideSelection().select(undoSlide);
    }

    public void redo() throws CannotRedoException {
        super.redo();
        apply();

        ui.getSlideSelection().select(redoSlide);

        applySorting();
    }

    /**
     * Helper method to apply the sorting with respect to the current view.
     */
    private void applySorting() {
        // The order is applied only for two or more slides and only in a sorter view. A null list
        // or a single slide does nothing.
        if (slides != null && slides.size() > 1 && ui.getCurrentView().isSorterView()) {
            SorterView sorter = (SorterView) ui.getCurrentView();
            sorter.applyOrder(slides);
        }
    }

    public void setRedoSlide(ShowDocument2 redoSlide) {
        this.redoSlide = redoSlide;
    }

    public void setUndoSlide(ShowDocument2 undoSlide) {
        this.undoSlide = undoSlide;
    }

    /**
     * The setters replace the stored list and target slides after construction and take effect on
     * the next undo or redo.
     */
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
