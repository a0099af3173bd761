/*
 * Groups several edits into one undo step and keeps the view index, document view, base pane,
 * editor context and document from when the group was created. Edits are collected through addEdit
 * until end(). apply() then brings the pane back to the stored index and view, and die() releases
 * the view, pane and document.
 */
package com.tf.show.undo;

import com.tf.show.ShowEditorContext;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.documentview.DocumentView;

import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * Compound edit of the show editor that applies its view when it is redone or undone.
 * This class is used by UndoableEditSupport.
 * 
 */
public class ShowCompoundEdit extends CompoundEdit implements ShowUndoContext {
    protected int undoIndex;
    
    protected ShowEditorContext app;

    protected DocumentView documentView;
    protected EditorBasePane ui;
    
    protected ShowDocument doc;

    public ShowCompoundEdit(ShowEditorContext context) {
        this(context.getIBasePane().getViewIndex(), context.getIBasePane().getCurrentView());
    }
    
    public ShowCompoundEdit(int index, DocumentView dv) {
        this.undoIndex = index;
        this.documentView = dv;
        // Pane, context and document all come from the given view, so dv must not be null.
        this.ui = this.documentView.getBasePane();
        this.app = ui.getEditorContext();
        
        this.doc = dv.getShowDocument();
    }

    public ShowDocument getShowDocument() {
        return doc;
    }

    public EditorBasePane getUiPane() {
        return ui;
    }

    public ShowEditorContext getApp() {
        return app;
    }

    public DocumentView getDocumentView() {
        return documentView;
    }

    /**
     * CompoundEdit accepts edits only while the group is still open, that is, before end().
     */
    public boolean addEdit(UndoableEdit e) {
        return super.addEdit(e);
    }
    
    /**
     * {@inheritDoc}
     */
    public void end() {
        super.end();
    }
    
    /**
     * {@inheritDoc}
     */
    public void die() {
        super.die();
        
        this.doc = null;
        this.ui = null;
        this.documentView = null;
    }

    public void apply() {
        if (ui.getViewIndex() != undoIndex) {
            ui.setViewIndex(undoIndex);
        }
        // Unlike ShowBaseEdit.apply, the view is set even for slide show or effect views, and
        // focus is left unchanged.
        ui.setCurrentView(documentView);
        
        if (documentView.isSlideView()) {
            ui.setCurrentView(documentView);
        }
    }
}
