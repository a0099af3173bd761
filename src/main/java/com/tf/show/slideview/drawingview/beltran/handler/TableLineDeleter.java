package com.tf.show.slideview.drawingview.beltran.handler;

import com.tf.show.ShowEditorContext;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;

/** Deletes the rows or columns a table selection spans (cutting whole rows or columns). */
public class TableLineDeleter {
	private TableLineDeleter() {
	}

	/** Removes the selected columns (columns) or rows; the table keeps at least one of each. */
	public static void deleteLines(ShowEditorContext context, ShowDocument2 doc, Beltran table, Object view, boolean columns) {
		TableSelection sel = TableSelection.get(table);
		if (!sel.hasSelection())
			return;
		if (columns && sel.getColumnCount() < table.getColumnSize())
			TableEditor.removeColumns(table, sel.getFirstColumn(), sel.getFirstColumn() + sel.getColumnCount());
		else if (!columns && sel.getRowCount() < table.getRowSize())
			TableEditor.removeRows(table, sel.getFirstRow(), sel.getFirstRow() + sel.getRowCount());
		TableUpdater.clearSelection(table);
		TableUpdater.refreshSpans(table);
		table.fireTableBoundsChangeEvent();
	}
}
