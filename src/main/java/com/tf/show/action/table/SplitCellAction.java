/*
 * Asks the user for a column and row count, then splits the selected cells of each selected table
 * into that many parts, with one undo edit per table. A cancelled dialog or a 1 by 1 answer
 * changes nothing. For each Beltran, the row list is captured before and after
 * TableHandler.mergeCells and TableSpanNormalizer.normalize, and so is the grid when rows exceed
 * one. Both sides go to a TableCellUndoEdit before the table is repainted.
 */
package com.tf.show.action.table;

import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.handler.RepaintRequest;
import com.tf.show.ShowEditorContext;
import com.tf.show.slideview.drawingview.beltran.handler.TableHandler;
import com.tf.show.slideview.drawingview.beltran.handler.TableSpanNormalizer;
import com.tf.show.ui.dlg.SplitCellsDialog;
import com.tf.show.uistate.NoteEditCondition;
import com.tf.show.undo.edit.table.TableCellUndoEdit;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableGrid;
import com.tf.showviewer.slideview.beltranview.BeltranView;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class SplitCellAction extends ShowAction{
    
    protected void initConditions() {
        conditionNames = new ArrayList();
        conditionNames.add("TableSplittableCondition");
        conditionNames.add("NotePageCondition");
    }
    
    /**
     * Ignores note page state updates while the table cannot be split.
     */
    @Override
    public synchronized void updateState(UIState uiState) {
        // This is the same gate as the merge action: NoteEditCondition updates are dropped while
        // TableSplittableCondition is off, and all other updates go to the base class.
        if(uiState instanceof NoteEditCondition &&
            !uiState.getApplication().getUIStateManager().getCondition("TableSplittableCondition").isEnabled()) {
                return;
        }
        super.updateState(uiState);
    }
    
    /**
     * Split Cell
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        ShowEditorContext context = (ShowEditorContext) getShowApplication(e);
        SplitCellsDialog dialog = new SplitCellsDialog(context);
        dialog.setVisible(true);
        // isApproved is read as soon as setVisible returns, and a rejected dialog leaves the
        // document untouched.
        if(!dialog.isApproved()) {
            return;
        }
        int cols = dialog.getColumnCount();
        int rows = dialog.getRowCount();
        // Only a request of at most one column and at most one row is a no-op; for example, 3
        // columns by 1 row still proceeds.
        if(cols <= 1 && rows <= 1) {
            return;
        }
        
        ShowDocument2 activeDoc = context.getIBasePane().getActiveDocument();
        DrawingSelection selection = activeDoc.getSelectionManager().getSelection();
        for (int i = 0; i < selection.getCount(); i++) {
            DrawingElement de = selection.getElement(i);
            if(de instanceof Beltran) {
                Beltran beltran = (Beltran) de;
                // The view is fetched because mergeCells takes both the table and its view.
                BeltranView beltranView = (BeltranView) context.getIBasePane().getEditor().getViewManager(activeDoc).getView(beltran);
                // save undo
                context.getUndoManager().beginEdit();
                // Opens an undo edit that the commit below closes, one pair per table.
                TableCellUndoEdit undo = new TableCellUndoEdit(context, activeDoc, beltran);
                undo.begin();
                // old grid and rowList
                TableGrid oldGrid = null;
                if(rows > 1)    {   // the table grid is only recorded when rows > 1
                    oldGrid = beltran.getTableGrid().copyTableGrid();
                }
                TableElementList oldRowList = beltran.getTableRowList().copyList();

                // do the split
                TableHandler.mergeCells(beltran, beltranView, cols, rows);
                
                // normalize the table
                TableSpanNormalizer.normalize(beltran);

                // new grid and rowList
                TableGrid newGrid = null;
                if(rows > 1)    {   // the table grid is only recorded when rows > 1
                    newGrid = beltran.getTableGrid().copyTableGrid();
                }
                TableElementList newRowList = beltran.getTableRowList().copyList();

                // generate edit and post the edit event
                if(oldGrid != null && newGrid != null) {
                    // Grids go into the undo edit only when both exist, which means rows > 1; a 3
                    // by 1 split records only the row lists.
                    undo.setGrids(oldGrid, newGrid);
                }
                undo.setRowLists(oldRowList, newRowList);
                undo.end();
                context.getUndoManager().addEdit(undo);
                // commit
                context.getUndoManager().commit();
                // The change event fires after the commit, and then the table element and the
                // editor are repainted.
                beltran.fireTableCellChangeEvent();

                // request repaint
                RepaintRequest rr;
                rr = new RepaintRequest(this, de, 2);
                context.getEditorUI().getDrawingContext().getRepaintHandler().postRequest(rr);
                context.getIBasePane().getEditor().repaint();
            }
        }
    }
    
}
