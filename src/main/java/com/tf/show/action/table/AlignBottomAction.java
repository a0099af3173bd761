/*
 * Applies one vertical text anchor to every object in the current slide's selection and records
 * the change for undo. A table goes through TableCellFormat.applyAnchor and gets its own
 * TableCellUndoEdit, while any other object has the anchor value written straight into its text
 * format. The undo manager update and the table-undo batch wrap the whole loop. A selection
 * refresh follows only when a non-table object was changed, and the editor's alignment state ends
 * with only the bottom flag set.
 */
package com.tf.show.action.table;

import com.tf.drawing.DrawingHost;
import com.tf.drawing.DrawingObject;
import com.tf.drawing.CellFormatSpec;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.handler.SelectionUpdateAction;
import com.tf.show.ShowEditorContext;
import com.tf.show.slideview.drawingview.beltran.handler.TableCellFormat;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.undo.edit.table.CompositeEdit;
import com.tf.show.undo.edit.table.TableCellUndoEdit;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.simpletype.STTextAnchoringType;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class AlignBottomAction extends ShowAction {
    
    protected void initConditions() {
        if (conditionNames == null) conditionNames = new ArrayList();
        
        conditionNames.add("AllHaveTextCondition");
        conditionNames.add("FilterCondition");
    }
    
    public void actionPerformed(ActionEvent e) {
        // The cast assumes the application is a ShowEditorContext; any other type throws
        // ClassCastException here.
        ShowEditorContext ctx = (ShowEditorContext)getShowApplication(e);
        EditorBasePane basePane = ctx.getEditorUI();
        ShowDocument2 currSlide = basePane.getDocument();
        // Stays true until a non-table object is met; it then decides both the flush of table undo
        // and the selection refresh after the loop.
        boolean onlyTableState = true;
        
        ctx.getUndoManager().beginUpdate();
        ctx.getUndoManager().getTableUndo().beginBatch();
        
        DrawingSelection selection = currSlide.getSelectionModel().getSelection();
        Beltran table;
        DrawingObject drawObj;
        for (int ii = 0; ii < selection.size(); ii++) {
            drawObj = selection.get(ii);
            if (drawObj instanceof Beltran) {
                table = (Beltran)drawObj;
                BeltranView tableView = (BeltranView)basePane.getDrawingEditor().getSlideView().getBeltranView(table);
                TableCellUndoEdit undo = new TableCellUndoEdit(ctx, currSlide, table);
                // The before snapshot is taken ahead of applyAnchor so the edit holds the table as
                // it was; captureAfter runs only once the composite edit is attached.
                undo.captureBefore();
                
                CompositeEdit edit = CompositeEdit.create();
                TableCellFormat.applyAnchor(tableView, table, STTextAnchoringType.Bottom, null, edit);
                
                undo.addCompositeEdit(edit);
                undo.captureAfter();
                ctx.getUndoManager().addEdit(undo);
            } else {
                onlyTableState = false;
                // Non-table objects get no undo edit added here; the spec read from the object has
                // 0x02 set as its vertical anchor and is then passed back through setTextFormat.
                CellFormatSpec formatSpec = drawObj.getTextFormat();
                formatSpec.setVerticalAnchor(0x02);
                drawObj.setTextFormat(formatSpec);
            }
        }
        
        // With an empty selection the loop body never runs and onlyTableState stays true, so
        // neither the flush nor the selection refresh follows, yet the alignment flags below are
        // still set.
        ctx.getUndoManager().getTableUndo().endBatch();
        if(!onlyTableState){
            ctx.getUndoManager().getTableUndo().flush();
        }
        ctx.getUndoManager().endUpdate();
        
        // If text is not inside table but in Shape then update formatting manually.
        if(!onlyTableState){
            int uiFlag = 8;
            DrawingHost documentView = basePane.getDrawingEditor().getDrawingHost();
            basePane.getDrawingEditor().getHandlerManager().executeAction(
                    new SelectionUpdateAction(this, documentView, selection, uiFlag));
        }
        
        ctx.getEditorUI().getAlignmentState().setAlignTop(false);
        ctx.getEditorUI().getAlignmentState().setAlignMiddle(false);
        ctx.getEditorUI().getAlignmentState().setAlignBottom(true);
    }
}
