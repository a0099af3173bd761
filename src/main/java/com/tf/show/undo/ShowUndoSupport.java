package com.tf.show.undo;

import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.PropertyId;
import com.tf.drawing.PropertyValue;
import com.tf.drawing.ShapeChange;
import com.tf.drawing.undo.DrawingUndoSupport;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.ShowDocument2;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * This class is undo manager of a document.
 */
public class ShowUndoSupport extends DrawingUndoSupport implements UndoableEditListener {
    
    private EditorBasePane uiPane;
    private ArrayList beltranHandles;
    
    public ShowUndoSupport(EditorBasePane pane_) {
        super();
        this.uiPane = pane_;
    }
    
    /**
     * 테이블 같은 경우는 선택에 걸리지 않고, 핸들로만 관리되기 때문에 특별히 추가함.
     * @param before 선택 이전
     * @param after 선택 이후
     */
    @Override
    public void selectionChanged(DrawingSelection before, DrawingSelection after) {
        // Stores the table handles of the new selection before the superclass handles the change;
        // recordSnapshot later passes them as the undo-side handles next to oldSelection.
        beltranHandles = collectTableHandles(after);
        super.selectionChanged(before, after);
    }

    /**
     * Returns table handles. These handles will be used to restore a selection when user undo/redo.
     * @param shapes drawing shape selection
     * @return table handles
     */
    private ArrayList collectTableHandles(DrawingSelection shapes) {
        // Only a selection of exactly one table yields handles. An empty selection, several shapes
        // or a single non-table shape gives null.
        if (shapes.getShapeCount() == 1 && shapes.getShape(0) instanceof Beltran) {
            // The table selection keeps the selected handles
            TableSelection tcs = TableSelection.forTable((Beltran) shapes.getShape(0));
            return tcs.getHandles();
        }
        return null;
    }

    protected void recordSnapshot() {
        ShowDocument2 document = (ShowDocument2) getDocumentView().getDocument();
        
        DrawingSelection curSelection = document.getShapeList().getSelection();
        // The undo side gets the stored selection and handles. The redo side gets the current
        // selection and handles collected from it now.
        ShowSelectionEdit edit = 
            new ShowSelectionEdit(this, uiPane, document, this.oldSelection, this.beltranHandles, curSelection, collectTableHandles(curSelection));
        this.compoundEdit.addEdit(edit);
    }

    /**
     * Unregisters this listener from all listened shapes.
     */
    protected void unlinkListeners() {
        // The set is cleared after the loop rather than inside it, so the for-each iteration does
        // not hit a ConcurrentModificationException.
        for (DrawingShape t : this.listenedShapes) {
            t.removeEditListener(this);
        }
        this.listenedShapes.clear();
    }

    public ShowUndoManager getUndoManager() {
        return uiPane.getEditorContext().getUndoManager();
    }

    public DrawingContext getDocumentView() {
        return uiPane.getDrawingContext();
    }

    /**
     * Compound edits are ShowDocumentEdits, so undo and redo also append the saved document to the
     * auto-recover controller.
     */
    public CompoundEdit newCompoundEdit() {
        return new ShowDocumentEdit(uiPane);
    }
    
    /**
     * Wraps the property change edit of the superclass.
     */
    @Override
    protected UndoableEdit createChangeEdit(DrawingShape t, PropertyId id, PropertyValue newVal) {
        // Wrapping with refresh on makes undo and redo bring back the view the change was made in.
        return new ShowWrappedEdit(uiPane, super.createChangeEdit(t, id, newVal));
    }
    
    /**
     * Creates and returns new undoable edit for multiple reverse changes 
     */
    @Override
    protected UndoableEdit createPropertiesEdit(DrawingShape t, HashMap curProps) {
        // Unlike the other factories, this edit is returned unwrapped.
        return super.createPropertiesEdit(t, curProps);
    }

    /**
     * Wraps the edit that restores an old property value.
     */
    @Override
    protected UndoableEdit createRestoreEdit(DrawingShape t, PropertyId id, Object old) {
        return new ShowWrappedEdit(uiPane, super.createRestoreEdit(t, id, old));
    }

    /**
     * Creates and returns new undoable edit which undoes the given simple change.
     */
    @Override
    protected UndoableEdit createSimpleEdit(ShapeChange change) {
        return new ShowWrappedEdit(uiPane, super.createSimpleEdit(change));
    }

    /**
     * Adds the givne UndoableEdit to the proper undoable edit container.
     * @param edit UndoableEdit to be add
     * @throws IllegalStateException when aUndoableEdit cannt not be posted into a container edit
     */
    public void postEdit(UndoableEdit edit) {
        // Edits that already carry their view context go straight to the stack. Any other edit is
        // wrapped with refresh off and paired with a selection edit holding no selections, so undo
        // restores only the view and document, not a selection.
        if (edit instanceof ShowUndoContext) {
            uiPane.getEditorContext().getUndoManager().postEdit(edit);
        } else {
            ShowDocument2 document = (ShowDocument2) getDocumentView().getDocument();
            ShowDocumentEdit compound = new ShowDocumentEdit(uiPane);
            compound.addEdit(new ShowWrappedEdit(uiPane, edit, false));
            compound.addEdit(new ShowSelectionEdit(this, uiPane, document, null, null, null, null));
            // The compound must be ended first, because ShowUndoManager.postEdit rejects a
            // ShowCompoundEdit whose canUndo is false.
            compound.end();
            uiPane.getEditorContext().getUndoManager().postEdit(compound);
        }
    }

    /**
     * UndoableEditListener method, responds to UndoableEditEvents from the shape changers
     */
    public void undoableEditHappened(UndoableEditEvent evt) {
        recordEdit(evt.getEdit());
    }

    /**
     * Gives ShowSelectionEdit access to the pane.
     */
    static EditorBasePane getPane(ShowUndoSupport support) {
        return support.uiPane;
    }
}
