/*
 * Reads the column and row counts from two spinners. On OK it builds a table for the current slide
 * with BeltranFactory, adds it between one undo begin and end, selects it and marks the slide
 * changed.
 */
package com.tf.show.ui.dlg;

import com.tf.drawing.DrawingSelection;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.showviewer.common.ShowOptions;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.BeltranFactory;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** Asks for a table size and adds such a table, selected, at the top of the current slide. */
public class InsertTableDialog extends ShowDialog {
	/**
	 * Columns range from 1 to 63 with a default of 5; rows below range from 1 to 75 with a default
	 * of 2.
	 */
	private final JSpinner cols = new JSpinner(new SpinnerNumberModel(5, 1, 63, 1));
	private final JSpinner rows = new JSpinner(new SpinnerNumberModel(2, 1, 75, 1));

	public InsertTableDialog(ShowEditorContext context) {
		super(context, "Insert Table");
		row("Number of columns:", cols);
		row("Number of rows:", rows);
		finish();
	}

	@Override
	protected boolean apply() {
		ShowDocument2 slide = currentSlide();
		if (slide == null)
			return true;
		DrawingEditor ed = editor();
		// Rows come before columns in createBeltran's arguments, and the last flag passes the
		// TABLE_INIT_AS_DRAWING option from ShowOptions.
		Beltran table = BeltranFactory.createBeltran((Integer) rows.getValue(), (Integer) cols.getValue(), null, slide, true,
				ShowOptions.getInstance().isSet(ShowOptions.TABLE_INIT_AS_DRAWING));
		// Any open text edit is ended before the undo group opens and the table is added.
		ed.endTextEdit();
		ed.getEditContext().begin();
		slide.getShapeList().add(table);
		ed.getEditContext().end();
		ed.getEditContext().update();
		DrawingSelection sel = new DrawingSelection();
		sel.add(table);
		ed.setSelection(sel);
		changed(slide);
		return true;
	}
}
