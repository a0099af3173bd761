/*
 * Runs TableHandler.deleteCells on the selected table inside one undo manager update. It records
 * in a TableCellUndoEdit both the cell snapshots and the row heights read before and after that
 * call.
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
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

public class DistributeRowsAction extends ShowAction {
    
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
        
        Beltran table;
        BeltranView tableView;
        // The first selected object is cast to Beltran without a check, so any other type there
        // throws ClassCastException.
        table = (Beltran)currSlide.getSelectionModel().getSelection().get(0);
        tableView = (BeltranView)documentView.getSlideView().getBeltranView(table);
        
        ctx.getUndoManager().beginUpdate();

        TableCellUndoEdit undo = new TableCellUndoEdit(ctx, currSlide, table);
        undo.captureBefore();
        
        // Holds one value per row, in the order getTableRowList returns them, read before
        // deleteCells runs; a three-row table yields three entries.
        ArrayList heights = new ArrayList();
        TableRow rowElem;
        for (Iterator iter = table.getTableRowList().iterator(); iter.hasNext();) { 
            rowElem = (TableRow)iter.next();
            heights.add(rowElem.getRowHeight().getValue());
        }
        
        TableHandler.deleteCells(table, tableView);
        
        // Collected the same way after deleteCells, so recordRowHeights gets the heights from both
        // sides of the call, the earlier list first.
        ArrayList realHeights = new ArrayList();
        for (Iterator iter = table.getTableRowList().iterator(); iter.hasNext();) { 
            rowElem = (TableRow)iter.next();
            realHeights.add(rowElem.getRowHeight().getValue());
        }
        
        undo.recordRowHeights(heights, realHeights);
        undo.captureAfter();
        ctx.getUndoManager().addEdit(undo);
        ctx.getUndoManager().endUpdate();
    }

}
