/*
 * Adds to the superclass's table-selection check: the document's selection must be a single
 * Beltran whose cell selection is valid and rectangular.
 */
package com.tf.show.uistate;

import com.tf.drawing.DrawingSelection;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.handler.TableSelection;

/** Cells of one table are selected as a rectangular block, which can be split. */
public class TableSplittableCondition extends TableSelectionState {

	public TableSplittableCondition(IShowApplication application) {
		super(application);
	}

	@Override
	public boolean isEnabled() {
		// The superclass check runs first. If it fails, the document is not looked at.
		if (!super.isEnabled()) {
			return false;
		}
		ShowDocument2 document = ((ShowEditorContext) getApplication()).getEditorUI().getSlideDocument();
		if (document == null) {
			return false;
		}
		DrawingSelection selection = document.getSelectionModel().getSelectedShapes();
		// If several shapes are selected, or one shape that is not a Beltran, the condition does
		// not hold.
		if (selection.size() != 1 || !(selection.getShape(0) instanceof Beltran)) {
			return false;
		}
		// The cell selection is built from the table itself. Both validity and a rectangular block
		// are required.
		TableSelection cells = TableSelection.create((Beltran) selection.getShape(0));
		return cells.isValid() && cells.isRectangular();
	}
}
