package com.tf.show.undo;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.drawing.undo.DrawingUndoSupport;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.sorter.SlideSorter;
import com.tf.show.text.TextPane;
import com.tf.show.undo.edit.TextEdit2;
import com.tf.showviewer.util.ShowUtil;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

/**
 * This class manages the Undo stack of the show editor.
 * 
 */
public class ShowUndoManager {
    private ShowEditorContext app;
    private UndoableEditSupport editSupport;
    private ShowUndoStack undoManager;
    private ShowUndoSupport documentUndo;
    private ShowTextEdit pendingEdit;
    private UndoRecorder recorder;
    /**
     * This is true only while flushPendingEdit posts the pending text edit, so postEdit does not
     * flush again from inside that post.
     */
    boolean inPost = false;
    
    /**
     * If inUndoRedo is true, it means that the user requested "Undo" or "Redo" and ShowUndoManager
     * is doing "Undo" or "Redo".
     */
    private boolean inUndoRedo = false;
    
    public ShowUndoManager(ShowEditorContext context) {
        this.app = context;
        editSupport = new ShowUndoEditSupport(this, this.app);
    }
    
    public void initialize() {
        undoManager = new ShowUndoStack(app);
        undoManager.addChangeListener(new UndoStateListener(this));
        // The stack holds at most 255 edits; UndoManager trims the oldest ones beyond that.
        undoManager.setLimit(255);
        editSupport.addUndoableEditListener(undoManager);
        documentUndo = new ShowUndoSupport(app.getEditorPane());
    }
    
    /**
     * Posts a undoableEdit into a UndoableEditSupport.
     * @param edit the edit to post
     */
    public void postEdit(UndoableEdit edit) {
        // Context edits may be posted at any time once ended. Other edits are accepted only inside
        // beginCompound and endCompound, where the update level is above zero and the support
        // folds them into the open compound.
        if (edit instanceof ShowUndoContext) {
            if (edit instanceof ShowCompoundEdit && !((ShowCompoundEdit) edit).canUndo()) {
                throw new IllegalStateException("Can't post SCompoundEidt is in progress : should call end");
            }
        } else {
            if (getUpdateLevel() <= 0) {
                throw new IllegalStateException("Can't post UndoableEidt");
            }
        }
        
        // Earlier typing is put on the stack before this edit, so the order of edits matches the
        // order of changes.
        if (!inPost) {
            flushPendingEdit();
        }
        
        editSupport.postEdit(edit);
    }
    
    /**
     * Starts a undoable edit.
     */
    public void beginCompound() {
        // The pending text is flushed before the compound opens so it is not absorbed into it.
        // Nesting is refused: the level must be zero.
        flushPendingEdit();
        
        if (getUpdateLevel() != 0) {
            throw new IllegalStateException("Compound edit is in progress");
        }
        
        editSupport.beginUpdate();
    }
    
    /**
     * End a undoable edit.
     */
    public void endCompound() {
        if (getUpdateLevel() == 0) {
            throw new IllegalStateException("Compound edit is not created");
        }
        editSupport.endUpdate();
    }
    
    /**
     * Returns update level of undoable edit.
     */
    public int getUpdateLevel() {
        return editSupport.getUpdateLevel();
    }
    
    /**
     * Returns whether user is doing "Undo"/"Redo" or not.
     */
    public boolean isUndoingOrRedoing() {
        return inUndoRedo;
    }
    
    /**
     * Undoes the last edit after posting the pending text edit.
     */
    public void undo() {
        // The flag stays true for the whole undo so code run by the edits can ask
        // isUndoingOrRedoing.
        inUndoRedo = true;

        // Pending typing is posted first, so undo reverses the latest text change.
        flushPendingEdit();

        SlideSorter tableSorter = app.getEditorPane().getPrimarySorter();
        SlideSorter tableWordArtSorter = app.getEditorPane().getSecondarySorter();
        if (tableSorter != null) {
            tableSorter.reset();
        }
        if (tableWordArtSorter != null) {
            tableWordArtSorter.reset();
        }
        
        TextPane last = app.getEditorPane().getOutlineTextPane();
        // The caret is remembered so a move caused by the undo can be detected in outline view.
        int oldPos = last.getCaretPosition();
        try {
            undoManager.undo();
        } catch (CannotUndoException ue) {
            DebugLog.debug(DebugCategory.SHOW, "can not UNDO");
            DebugLog.debug(DebugCategory.SHOW, ue.getMessage(), ue);
        }
        
        ShowUtil.refreshDocument(app.getEditorPane().getActiveDocument());
        // the page's thumbnails and views show it as it is now
        app.getDocumentController().fireSlideUpdated(app.getEditorPane().getActiveDocument());
        
        if (app.getEditorPane().getCurrentView().isOutlineView()) {
            int newPos = last.getCaretPosition();
            if (oldPos != newPos) {
                // Selecting with length 0 at the new position collapses any selection to the
                // caret.
                last.select(newPos, 0, false);
            }
        }

        app.getEditorPane().getDrawingContext().repaint();
        
        inUndoRedo = false;
    }
    
    public void redo() {
        inUndoRedo = true;

        // Pending typing is posted first, so it is recorded before any redo is considered.
        flushPendingEdit();

        SlideSorter tableSorter = app.getEditorPane().getPrimarySorter();
        SlideSorter tableWordArtSorter = app.getEditorPane().getSecondarySorter();
        if (tableSorter != null) {
            tableSorter.reset();
        }
        if (tableWordArtSorter != null) {
            tableWordArtSorter.reset();
        }
        
        try {
            undoManager.redo();
        } catch (CannotRedoException ue) {
            DebugLog.debug(DebugCategory.SHOW, "can not REDO");
            DebugLog.debug(DebugCategory.SHOW, ue.getMessage(), ue);
        }
        
        ShowUtil.refreshDocument(app.getEditorPane().getActiveDocument());
        // the page's thumbnails and views show it as it is now
        app.getDocumentController().fireSlideUpdated(app.getEditorPane().getActiveDocument());
        
        app.getEditorPane().getDrawingContext().repaint();

        inUndoRedo = false;
    }

    /**
     * This also returns true when only pending text exists, since undo flushes it onto the stack
     * first.
     */
    public boolean canUndo2() {
        boolean ret = undoManager.canUndo();
        if (ret == false) {
            ret = pendingEdit != null;
        }
        return ret;
    }

    
    public boolean canRedo() {
        return undoManager.canRedo();
    }

    public void discardEdits() {
        pendingEdit = null;
        undoManager.discardAllEdits();
    }
    
    public void dispose() {
        discardEdits();
        
        editSupport = null;
        undoManager = null;
        documentUndo = null;
    }
    
    public DrawingUndoSupport getDocumentUndo() {
        return this.documentUndo;
    }
    
    public void postLazyEdit(TextEdit2 edit) {
        // While undo is suspended, text changes are dropped and not recorded.
        if (app.getEditorPane().isUndoSuspended()) {
            return;
        }

        // The first text change since the last flush opens a new edit that captures the current
        // view and text target. The UI state is updated because Undo becomes available without any
        // change to the stack.
        if (pendingEdit == null) {
            pendingEdit = new ShowTextEdit(this, app);
            app.getUIStateManager().updateState("UndoRedoCondition");
        }
        
        pendingEdit.addEdit(edit);
    }

    
    public void flushPendingEdit() {
        if (pendingEdit != null) {
            // It must be ended before posting, because postEdit rejects an unended
            // ShowCompoundEdit.
            pendingEdit.end();
            
            inPost = true;
            postEdit(pendingEdit);
            inPost = false;

            pendingEdit = null;
        }
    }

    /**
     * Opens a group of edits that may nest; the edits posted until the matching endUpdate become
     * one undo step.
     */
    public void beginUpdate() {
        flushPendingEdit();
        editSupport.beginUpdate();
    }

    public void endUpdate() {
        editSupport.endUpdate();
    }

    /**
     * Adds a finished edit: inside a group it joins the group, otherwise it is one undo step.
     */
    public void addEdit(UndoableEdit edit) {
        if (edit == null) {
            return;
        }
        if (!inPost) {
            flushPendingEdit();
        }
        editSupport.postEdit(edit);
    }

    /**
     * The recorder that collects the shape changes made while it records.
     */
    public UndoRecorder getRecorder() {
        if (recorder == null) {
            recorder = new UndoRecorder(this);
        }
        return recorder;
    }

    public UndoRecorder getTableUndo() {
        return getRecorder();
    }

    public UndoRecorder getInsertSupport() {
        return getRecorder();
    }

    public UndoRecorder getGroupEdit() {
        return getRecorder();
    }

    public void beginEdit() {
        beginUpdate();
    }

    /**
     * Closes the open edit group, or else puts the pending typing on the stack.
     */
    public void endEdit() {
        if (getUpdateLevel() > 0) {
            endUpdate();
        } else {
            flushPendingEdit();
        }
    }

    public void commit() {
        endEdit();
    }

    public void add(UndoableEdit edit) {
        addEdit(edit);
    }

    /**
     * Gives ShowUndoEditSupport access to the editor context.
     */
    static ShowEditorContext getApp(ShowUndoManager manager) {
        return manager.app;
    }
    
}
