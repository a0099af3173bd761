/*
 * Restores the shape selection after undo or redo. It stores one selection and one table handle
 * list for each direction. Undo and redo first deactivate any active text, then run the base step
 * and apply() to restore the view, and finally reselect shapes in the stored document.
 */
package com.tf.show.undo;

import com.tf.drawing.DrawingSelection;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.EditableText;
import com.tf.drawing.IShapeList;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.documentview.editor.EditorView;
import com.tf.showviewer.ui.ViewerContext;

import java.util.ArrayList;

/**
 * Restores the view and the shape selection when an edit is undone or redone.
 */
public class ShowSelectionEdit extends ShowBaseEdit {

    /**
     * Document whose shapes are reselected; it is made active again if another document is
     * showing.
     */
    private ShowDocument2 doc;
    
    private DrawingSelection undoShapes;
    private DrawingSelection redoShapes;
    
    /**
     * Handle lists for a selected Beltran shape, used only when the matching selection holds
     * exactly that one shape.
     */
    private ArrayList undoHandles;
    private ArrayList redoHandles;
    
    final ShowUndoSupport owner;

    public ShowSelectionEdit(ShowUndoSupport owner_, 
            ViewerContext context, 
            ShowDocument2 doc,
            DrawingSelection undoShapes, ArrayList undoHandles,
            DrawingSelection redoShapes, ArrayList redoHandles) {
        super(context.getViewIndex(), context.getCurrentView());
        
        this.owner = owner_;
        this.doc = doc;
        
        this.undoShapes = undoShapes;
        this.redoShapes = redoShapes;
        
        this.undoHandles = undoHandles;
        this.redoHandles = redoHandles;
    }
    
    public void undo() {
        // Any text block still active is turned off before the view and selection change.
        EditableText activeText = ShowUndoSupport.getPane(owner).getEditorView().getShapeViews().getActiveText();
        if (activeText != null) {
            activeText.setActive(false);
        }
        
        super.undo();
        apply();
        
        restoreSelection(undoShapes, undoHandles);
    }
    
    public void redo() {
        EditableText activeText = ShowUndoSupport.getPane(owner).getEditorView().getShapeViews().getActiveText();
        if (activeText != null) {
            activeText.setActive(false);
        }
        
        super.redo();
        apply();
        
        restoreSelection(redoShapes, redoHandles);
    }
    
    private void restoreSelection(DrawingSelection currSelection, ArrayList selHandles) {
        EditorView dv = (EditorView) owner.getDocumentView();
        if (ShowUndoSupport.getPane(owner).getActiveDocument() != doc) {
            //  Switch back to the document of this edit.
            dv.getBasePane().getDocumentManager().setDocument(doc);
        }
        
        // A null selection leaves every shape as it is, though the document switch above has
        // already happened.
        if (currSelection == null) return;

        //  Select the shapes of the stored selection.
        IShapeList allShapes = doc.getShapeList();
        for (int i = 0; i < allShapes.getShapeCount(); i++) {
            DrawingShape shape = allShapes.getShape(i);
            // Each shape found by indexOf is selected and every other one deselected; a deselected
            // Beltran shape also loses its cell selection.
            int k = currSelection.indexOf(shape);
            if(k != -1) {
                shape.setSelected(true);
            } else {
                shape.setSelected(false);
                if ( shape instanceof Beltran ) {
                    TableUpdater.clearSelection( (Beltran) shape );
                }
            }
        }
        // Select the table Cell.
        if (currSelection.getShapeCount() == 1 && currSelection.getShape(0) instanceof Beltran) {
            Beltran table = (Beltran) currSelection.getShape(0);
            TableUpdater.clearSelection(table);
            TableUpdater tableUpdater = new TableUpdater(table);
            tableUpdater.selectHandles(selHandles, true);
        }
    }
}
