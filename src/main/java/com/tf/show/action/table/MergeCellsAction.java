/*
 * Merges the selected cells of each table in the current selection, with one undo edit per table,
 * then refreshes the view. For every Beltran in the selection, the table's grid and row list are
 * captured. TableHandler.mergeSelection and TableSpanNormalizer.normalize then change the table,
 * and the state is captured again so a TableCellUndoEdit holds both sides. updateState keeps
 * note-page updates from changing the action while the merge condition is off.
 */
package com.tf.show.action.table;

import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingSelection;
import com.tf.drawing.handler.RepaintRequest;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.slideview.drawingview.beltran.handler.TableHandler;
import com.tf.show.slideview.drawingview.beltran.handler.TableSpanNormalizer;
import com.tf.show.uistate.NoteEditCondition;
import com.tf.show.undo.edit.table.TableCellUndoEdit;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableGrid;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class MergeCellsAction extends ShowAction{
    
	/**
	 * Both conditions drive the action's state, and updateState below looks up
	 * TableMergeableCondition by this same name.
	 */
	protected void initConditions() {
		conditionNames = new ArrayList();
		conditionNames.add("TableMergeableCondition");
		conditionNames.add("NotePageCondition");
	}
    
    /**
     * Ignores note page state updates while the table cannot be merged.
     */
    @Override
    public synchronized void updateState(UIState uiState) {
        // A NoteEditCondition update is dropped while TableMergeableCondition is off, so the
        // note-page condition alone cannot enable this action; every other update reaches the base
        // class.
        if(uiState instanceof NoteEditCondition &&
            !uiState.getApplication().getUIStateManager().getCondition("TableMergeableCondition").isEnabled()) {
                return;
        }
        super.updateState(uiState);
    }
    
	/**
	 * Merge cells
	 */
    @Override
	public void actionPerformed(ActionEvent e) {
		// Nothing happens unless the event comes from an editor context.
		if (getShowApplication(e) instanceof ShowEditorContext) {
			ShowEditorContext context = (ShowEditorContext) getShowApplication(e);
            ShowDocument2 activeDoc = context.getIBasePane().getActiveDocument();
			DrawingSelection selection = activeDoc.getSelectionManager().getSelection();
			for (int i = 0; i < selection.getCount(); i++) {
                DrawingElement de = selection.getElement(i);
                if(de instanceof Beltran) {
                    Beltran beltran = (Beltran) de;
                    // save undo
                    context.getUndoManager().beginEdit();
                    TableCellUndoEdit undo = new TableCellUndoEdit(context, activeDoc, beltran);
                    undo.begin();
                    // old grid and rowList
                    TableGrid oldGrid = beltran.getTableGrid().copyTableGrid();
                    TableElementList oldRowList = beltran.getTableRowList().copyList();

                    // do the merge
                    TableHandler beltranHandler = new TableHandler(beltran);
                    beltranHandler.mergeSelection();
                    
                    // normalize the table
    	            TableSpanNormalizer.normalize(beltran);

                    // new grid and rowList
                    TableGrid newGrid = beltran.getTableGrid().copyTableGrid();
                    TableElementList newRowList = beltran.getTableRowList().copyList();

                    // generate edit and post the edit event
                    undo.setGrids(oldGrid, newGrid);
                    undo.setRowLists(oldRowList, newRowList);
                    undo.end();
                    context.getUndoManager().addEdit(undo);
                    // commit
                    context.getUndoManager().commit();
                    // Listeners learn of the cell change only after the edit is committed.
                    beltran.fireTableCellChangeEvent();

                    // request repaint
                    RepaintRequest rr;
                    rr = new RepaintRequest(this, de, 2);
                    context.getEditorUI().getDrawingContext().getRepaintHandler().postRequest(rr);
                    ((DrawingEditor)context.getIBasePane().getEditor()).repaint();
                    
                    // Re-evaluates mergeability against the merged table so the action's enabled
                    // state follows the new cells.
                    context.getUIStateManager().getCondition("TableMergeableCondition").update();
                }
            }
        }
	}
    
}
