package com.tf.show.slideview.drawingview.beltran.handler;

import com.tf.show.ShowEditorContext;
import com.tf.show.undo.edit.table.CompositeEdit;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.handler.BorderType;
import java.util.List;

/** Border edits of the table eraser. */
public class TableBorderEdits {
	private TableBorderEdits() {
	}

	/** Removes the border kind from the cells ((row, column) points); the edit puts the lines back. */
	public static CompositeEdit createBorderEdit(ShowEditorContext context, ShowDocument2 doc, Beltran table, Object view,
			BorderType type, List cells) {
		CompositeEdit edit = CompositeEdit.create();
		CellBorderHandler.change(edit, table, cells, type, null, false);
		return edit;
	}
}
