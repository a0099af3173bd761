/*
 * Runs TableHandler.insertCells on the selected table inside one undo manager update. It records a
 * TableCellUndoEdit holding cell snapshots plus copies of the table grid from before and after
 * that call.
 */
package com.tf.show.action.table;

import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.slideview.drawingview.beltran.handler.TableHandler;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.undo.edit.table.TableCellUndoEdit;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableGrid;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class DistributeColumnsAction extends ShowAction {
    
    @Override
    protected void initConditions() {
        // Replaces the list on every call instead of appending to an existing one.
        conditionNames = new ArrayList();
        conditionNames.add("TableSelectedCondition");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ShowEditorContext ctx = (ShowEditorContext)getShowApplication(e);
        EditorBasePane basePane = ctx.getEditorUI();
        DrawingEditor documentView = basePane.getDrawingEditor();
        ShowDocument2 currSlide = basePane.getDocument();
        
        Beltran beltran;
        BeltranView beltranView;
        // The first selected object is cast to Beltran without a type check, so any other object
        // there throws ClassCastException.
        beltran = (Beltran)currSlide.getSelectionModel().getSelection().get(0);
        
        ctx.getUndoManager().beginUpdate();

        TableCellUndoEdit undo = new TableCellUndoEdit(ctx, currSlide, beltran);
        undo.captureBefore();
        
        // This copy is made before insertCells runs, so it keeps the grid's prior state; the
        // second copy, taken after the call, is paired with it in recordGrids.
        TableGrid grid = beltran.getTableGrid().copyTableGrid();
        beltranView = (BeltranView)documentView.getSlideView().getBeltranView(beltran);
        TableHandler.insertCells(beltran, beltranView);
        
        undo.recordGrids(grid, beltran.getTableGrid().copyTableGrid());
        undo.captureAfter();
        ctx.getUndoManager().addEdit(undo);
        ctx.getUndoManager().endUpdate();
    }

}
