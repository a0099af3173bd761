/*
 * Undoable hiding or unhiding of a list of slides. Redo applies the flag given at construction and
 * undo applies its negation to every listed slide, since no per-slide prior state is stored. Each
 * application sets the flag on each slide and asks the controller to update the slides. It then
 * repaints the thumbnail view (editor type 0) or sorter view (type 1) and refreshes the hide
 * action's enabled state for the current selection.
 */
package com.tf.show.undo.edit;

import com.tf.show.ShowEditorContext;
import com.tf.show.action.slideshow.HideSlideAction;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.undo.ShowBaseEdit;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.documentview.sorter.SorterView;

import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;

public class HiddenSlideEdit extends ShowBaseEdit {

    private static final long serialVersionUID = 1L;
    private List slides;
    private boolean hidden;

    public HiddenSlideEdit(ShowEditorContext context, List slideList, boolean hidden) {
        super(context);

        this.slides = slideList;
        this.hidden = hidden;
    }

    public HiddenSlideEdit(int uiId, DocumentView ui, List slideList, boolean hidden) {
        super(uiId, ui);

        this.slides = slideList;
        this.hidden = hidden;
    }

    public void undo() throws CannotUndoException {
        super.undo();
        apply();

        applyHidden(!hidden);
    }

    public void redo() throws CannotRedoException {
        super.redo();
        apply();

        applyHidden(hidden);
    }

    
    /**
     * Applies the redo effect directly, without super.redo() or apply().
     */
    public void reapplyHidden() {
        applyHidden(hidden);
    }
    
    
    /**
     * Helper method to apply the hidden status
     */
    private void applyHidden(boolean hidden) {
        Iterator it = this.slides.iterator();
        while (it.hasNext()) {
            ShowDocument2 slide = (ShowDocument2) it.next();
            slide.setHidden(hidden);
        }
        // Runs once, after every slide in the list has its new flag, rather than once per slide.
        getController().updateSlides(true);
        refreshHideAction(hidden);
    }

    /**
     * This method repaints the current slide view and refreshes the
     * "show/hide" action for the selected slides.
     *
     * @param hidden <code>true</code> for hidden slide, otherwise false
     */
    private void refreshHideAction(boolean hidden) {
        EditorBasePane ui = this.getUiPane();
        switch (ui.getEditorType()) {
            case 0 :
                SorterView thumbnailView = ui.getThumbnailView();
                thumbnailView.repaint();
                break;

            case 1 :
                SorterView sorterEditor = ui.getSorterView();
                sorterEditor.repaint();
                break;

            default :
                break;
        }

        // Only a HideSlideAction registered under 115 is updated; any other or null result fails
        // the instanceof check and is skipped.
        Action action = getApp().getInputMapManager().getAction(115);
        if (action instanceof HideSlideAction) {
            HideSlideAction hideAction = (HideSlideAction) action;
            List selectedSlides = ui.getSlideSelection().getSelectedSlides();
            hideAction.updateEnabledForSlides(selectedSlides);
        }
    }

    public void die() {
        super.die();

        // The list is stored by reference in the constructor, so this empties the caller's list as
        // well.
        this.slides.clear();
        this.slides = null;
    }
}
