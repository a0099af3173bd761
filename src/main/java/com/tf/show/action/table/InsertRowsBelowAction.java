package com.tf.show.action.table;

import com.tf.drawing.DrawingElement;
import com.tf.drawing.DrawingSelection;
import com.tf.show.ShowEditorContext;
import com.tf.show.slideview.drawingview.beltran.handler.Direction;
import com.tf.show.slideview.drawingview.beltran.handler.TableHandler;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * <code>InsertRowsBelowAction</code> manipulates the selected table cells.
 * <br><br>
 * This class covers the insertion of rows at the lower side of the selected cell.
 */
public class InsertRowsBelowAction extends ShowAction {

	/**
	 * This action is tied to TableSelectedCondition, so it is meant to run only when a table is
	 * selected.
	 */
	protected void initConditions() {		
		conditionNames = new ArrayList();
		conditionNames.add("TableSelectedCondition");
	}

	/**
	 * Inserts a new row at the lower side of the selected table cell.
	 * @param e The action event from the UI element.
	 */
    @Override
	public void actionPerformed(ActionEvent e) {
		ShowEditorContext context = (ShowEditorContext) getShowApplication(e);
		EditorBasePane epane = context.getEditorUI();
		ShowDocument2 doc = epane.getActiveDocument();
		DrawingSelection s = doc.getSelectionManager().getSelection();
		// Only the first selected element is used. If it is not a Beltran table, nothing is
		// inserted and the selection is left alone.
		DrawingElement de = s.getElement(0);
		if (de instanceof Beltran) {
			BeltranView bv = (BeltranView)epane.getDrawingContext().getViewManager().getView(de);
			TableHandler.mergeSelectionWithUndo(context, doc, (Beltran)de, bv, Direction.Below);
			// The selection is pushed back to the drawing context after the rows are added, so the
			// view follows the reshaped table.
			epane.getDrawingContext().updateSelection(s);
		}
	}
}
