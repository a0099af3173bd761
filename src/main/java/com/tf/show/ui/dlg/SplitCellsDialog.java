package com.tf.show.ui.dlg;

import com.tf.show.ShowEditorContext;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/** Asks how many columns and rows each selected table cell is split into. */
public class SplitCellsDialog extends ShowDialog {
	private final JSpinner cols = new JSpinner(new SpinnerNumberModel(2, 1, 20, 1));
	private final JSpinner rows = new JSpinner(new SpinnerNumberModel(1, 1, 20, 1));

	public SplitCellsDialog(ShowEditorContext context) {
		super(context, "Split Cells");
		row("Number of columns:", cols);
		row("Number of rows:", rows);
		finish();
	}

	/** Pieces each cell is cut into along its column (the rows asked for), as TableHandler.mergeCells takes them. */
	public int getColumnCount() {
		return (Integer) rows.getValue();
	}

	/** Pieces each cell is cut into along its row (the columns asked for). */
	public int getRowCount() {
		return (Integer) cols.getValue();
	}
}
