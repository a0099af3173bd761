package com.tf.show.slideview.drawingview.beltran.handler;

import com.tf.show.ShowEditorContext;
import com.tf.show.undo.edit.table.CompositeEdit;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableLineProperties;
import com.tf.showviewer.doc.beltran.context.BeltranContext;
import com.tf.showviewer.doc.beltran.context.LineContext;
import com.tf.showviewer.doc.beltran.handler.BorderHandler;
import com.tf.showviewer.doc.beltran.handler.BorderSide;
import com.tf.showviewer.doc.beltran.handler.BorderType;
import com.tf.showviewer.doc.beltran.handler.BorderUpdater;
import java.awt.Point;
import java.util.HashMap;
import java.util.List;

/** Draws or erases cell borders with the table pen, recording them as one composite table edit. */
public class CellBorderHandler {
	private CellBorderHandler() {
	}

	/**
	 * Gives the cells ((row, column) points) the border kind in the width and dash picked on the table
	 * toolbar and the colour of the context's line (that line alone when the toolbar has none); with
	 * toggle a side that already has a line loses it instead.
	 */
	public static CompositeEdit applyBorder(ShowEditorContext context, ShowDocument2 doc, Beltran table, Object view,
			BeltranContext tableContext, BorderType type, List cells, boolean toggle) {
		CompositeEdit edit = CompositeEdit.create();
		LineContext pen = tableContext == null ? new LineContext() : tableContext.getBorderLine();
		LineContext line = context.getEditorUI().getTableToolBar().createBeltranContext();
		if (line != null)
			line.setColor(pen.getColor());
		change(edit, table, cells, type, line == null ? pen : line, toggle);
		return edit;
	}

	/** Draws (or, where present, erases) a diagonal in the cells. */
	public static CompositeEdit applyDiagonalBorder(ShowEditorContext context, ShowDocument2 doc, Beltran table, Object view,
			BeltranContext tableContext, BorderType type, List cells) {
		return applyBorder(context, doc, table, view, tableContext, type, cells, true);
	}

	/** Sets (line given) or removes (null line) the kind on the cells; the edit gets what restores the old lines. */
	static void change(CompositeEdit edit, Beltran table, List cells, BorderType type, LineContext line, boolean toggle) {
		for (Object o : cells) {
			Point p = (Point) o;
			TableCell cell = table.getTableRowList().get(p.x).getTableCellList().get(p.y);
			HashMap<BorderType, TableLineProperties> undo = new HashMap<>(), redo = new HashMap<>();
			for (BorderSide side : BorderHandler.sidesOf(type)) {
				TableLineProperties old = BorderUpdater.get(cell, side);
				LineContext now = line == null || toggle && old != null ? null : line.copy();
				undo.put(side.toBorderType(), old == null ? null : (TableLineProperties) old.clone());
				BorderUpdater.applyLine(table, p.x, p.y, now, new BorderSide[] { side });
				redo.put(side.toBorderType(), now == null ? null : new TableLineProperties(side.getElementName(), now));
			}
			edit.addBorders(new Point(p), undo, redo);
		}
		table.fireTableCellChangeEvent();
	}
}
