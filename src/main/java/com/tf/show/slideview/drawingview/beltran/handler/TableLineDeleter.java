package com.tf.show.slideview.drawingview.beltran.handler;

import com.tf.drawing.handler.ShapeEdit;
import com.tf.show.ShowEditorContext;
import com.tf.show.undo.edit.table.TableCellUndoEdit;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;

/** Deletes the rows or columns a table selection spans (cutting whole rows or columns). */
public class TableLineDeleter {
	private TableLineDeleter() {
	}

	/** Removes the selected rows (rows) or columns as one undo step; the table keeps at least one of each. */
	public static void deleteLines(ShowEditorContext context, ShowDocument2 doc, Beltran table, Object view, boolean rows) {
		TableSelection sel = TableSelection.get(table);
		if (!sel.hasSelection())
			return;
		TableCellUndoEdit undoEdit = new TableCellUndoEdit(context, doc, table);
		undoEdit.begin();
		if (!rows && sel.getColumnCount() < table.getColumnSize())
			TableEditor.removeColumns(table, sel.getFirstColumn(), sel.getFirstColumn() + sel.getColumnCount());
		else if (rows && sel.getRowCount() < table.getRowSize())
			TableEditor.removeRows(table, sel.getFirstRow(), sel.getFirstRow() + sel.getRowCount());
		TableUpdater.clearSelection(table);
		TableUpdater.refreshSpans(table);
		undoEdit.end();
		context.getUndoManager().addEdit(undoEdit);
		table.fireTableBoundsChangeEvent();
		context.getEditorUI().getDrawingEditor().getEditSupport().postEdit(new ShapeEdit(context, table, 8));
	}
}
