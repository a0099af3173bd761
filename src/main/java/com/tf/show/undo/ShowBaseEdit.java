/*
 * Base for single undo steps that bring the editor back to the view they were recorded in. A
 * constructor captures the view index and document view, either from the context's base pane or as
 * given, and reaches the editor context through that view's base pane. apply() restores the index
 * and, for most views, the current view and focus, while die() drops the view reference.
 */
package com.tf.show.undo;

import com.tf.show.ShowEditorContext;
import com.tf.show.common.AutoRecoverManager;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.ui.FocusTarget;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.documentview.DocumentView;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * The base edit of Show Program. It applies the stored view and containter when an edit is redone or undone.
 */
public class ShowBaseEdit extends AbstractUndoableEdit implements ShowUndoContext {
    /**
     * Index of the view that apply() selects again.
     */
    protected int undoIndex;
    
    /**
     * Editor context reached through the recorded view's base pane, so it is set whenever the view
     * is.
     */
    protected ShowEditorContext app;
    
    /**
     * The document view this edit belongs to.
     */
    protected DocumentView documentView;
    
    public ShowBaseEdit(ShowEditorContext app) {
        // Reads the pane's index and view at construction, so the state restored later is the one
        // active when the edit was created.
        this(app.getIBasePane().getViewIndex(), app.getIBasePane().getCurrentView());
    }
    
    public ShowBaseEdit(int index, DocumentView dv) {
        undoIndex = index;
        documentView = dv;
        // The view must be non-null, because the context is reached through it.
        app = this.documentView.getBasePane().getEditorContext();
    }
    
    public ShowDocument getShowDocument() {
        return app.getShowDocument();
    }
    
    public EditorBasePane getUiPane() {
        return app.getEditorPane();
    }
    
    public DocumentView getDocumentView() {
        return documentView;
    }
    
    public ShowEditorContext getApp() {
        return app;
    }

    public AutoRecoverManager getController() {
        // The cast assumes the document controller is an AutoRecoverManager.
        return (AutoRecoverManager)app.getDocumentController();
    }

    @Override
    public void die() {
        super.die();
        
        // A dead edit no longer holds its view, so apply() cannot run after die().
        this.documentView = null;
    }

    public void apply() {
        // The index is set only when it differs, so an unchanged pane gets no set call.
        if (getUiPane().getViewIndex() != undoIndex) {
            getUiPane().setViewIndex(undoIndex);
        }
        
        if (getUiPane().getCurrentView() != documentView) {
            //  These views are not made the current view again.
            if (documentView.isSlideShow() || documentView.isEffectView()) {
                return;
            } else {
            	getUiPane().setCurrentView(documentView);
                // Focus moves only for index 0 in normal mode; for example, an outline view
                // restored there gets OUTLINE focus, and other views keep theirs.
                if (getUiPane().getViewIndex() == 0 && getUiPane().isNormalMode()) {
                    if (documentView.isSlideView()) {
	                     getUiPane().setFocusTarget(FocusTarget.SLIDE);
                    } else if (documentView.isOutlineView()) {
                		   getUiPane().setFocusTarget(FocusTarget.OUTLINE);
                    }
                }
            }
        }
    }
}
