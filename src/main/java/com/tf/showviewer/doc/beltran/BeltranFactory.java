package com.tf.showviewer.doc.beltran;

import com.tf.drawing.BoundsRectangle;
import com.tf.showviewer.doc.PageSetup;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.context.BeltranContext;
import com.tf.showviewer.doc.beltran.context.LineContext;
import com.tf.showviewer.doc.beltran.handler.BorderSide;
import com.tf.showviewer.doc.beltran.handler.BorderUpdater;
import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;
import com.tf.showviewer.doc.beltran.simpletype.STTextAnchoringType;
import com.tf.showviewer.doc.beltran.style.factory.TableStyleId;
import com.tf.showviewer.text.TextTransferData;
import java.awt.Dimension;
import java.awt.Rectangle;

/** Makes new tables: an even grid of empty cells in the given or the default bounds (twips). */
public class BeltranFactory {
	/** Height of a new row when no bounds are given. */
	public static final int DEFAULT_ROW_HEIGHT = 550;

	private BeltranFactory() {
	}

	/** Default table bounds on a page: 80% of its width, centred, one row high, a quarter down. */
	public static Rectangle createDefaultTableBounds(ShowDocument2 page) {
		Dimension size = pageSize(page);
		int w = size.width * 8 / 10;
		return new Rectangle((size.width - w) / 2, size.height / 4, w, DEFAULT_ROW_HEIGHT);
	}

	private static Dimension pageSize(ShowDocument2 page) {
		return page != null && page.getShowDocument() != null ? page.getShowDocument().getPageSetup().getSize()
				: new PageSetup().getSize();
	}

	public static Beltran createBeltran(int rows, int cols, Rectangle bounds, ShowDocument2 page, boolean select,
			boolean initAsDrawing) {
		return createBeltran(rows, cols, bounds, page, null, select, initAsDrawing);
	}

	/**
	 * A rows x cols table. Without bounds it gets the default width and DEFAULT_ROW_HEIGHT per row,
	 * centred on the page. With select its first cell starts selected. initAsDrawing makes a
	 * drawn table: no table style, every cell outlined with the context's border line.
	 */
	public static Beltran createBeltran(int rows, int cols, Rectangle bounds, ShowDocument2 page, BeltranContext context,
			boolean select, boolean initAsDrawing) {
		rows = Math.max(1, rows);
		cols = Math.max(1, cols);
		if (bounds == null) {
			bounds = createDefaultTableBounds(page);
			Dimension size = pageSize(page);
			bounds.height = rows * DEFAULT_ROW_HEIGHT;
			bounds.y = Math.max(0, (size.height - bounds.height) / 2);
		}
		Beltran table = new Beltran();
		for (int c = 0; c < cols; c++) {
			TableGridColumn col = new TableGridColumn("gridCol");
			col.setWidth(STCoordinate.valueOf(bounds.width / cols + (c < bounds.width % cols ? 1 : 0)));
			table.getTableGrid().addGridColumn(col);
		}
		for (int r = 0; r < rows; r++) {
			TableRow row = new TableRow("tr");
			row.setRowHeight(STCoordinate.valueOf(bounds.height / rows + (r < bounds.height % rows ? 1 : 0)));
			for (int c = 0; c < cols; c++)
				row.addTableCell(createCell(table));
			table.getTableRowList().add(row);
		}
		if (page != null)
			table.setContainer(page);
		table.setBounds(new BoundsRectangle(bounds));
		if (initAsDrawing) {
			table.getTableProperties().setTableStyleId(TableStyleId.Theme_1);
			LineContext line = context != null ? context.getBorderLine() : new LineContext();
			for (int r = 0; r < rows; r++)
				for (int c = 0; c < cols; c++)
					BorderUpdater.applyLine(table, r, c, line.copy(),
							new BorderSide[] { BorderSide.Top, BorderSide.Left, BorderSide.Right, BorderSide.Bottom });
		}
		if (select)
			table.getTableRowList().get(0).getTableCellList().get(0).setSelected(true);
		return table;
	}

	/** An empty top-anchored cell whose text belongs to the table. */
	public static TableCell createCell(Beltran table) {
		TableCell cell = new TableCell("tc");
		cell.getTableCellProperties().setAnchor(STTextAnchoringType.Top);
		TextTransferData doc = new TextTransferData();
		doc.setShape(table);
		cell.getTextBody().setDefaultStyledDocument(doc);
		return cell;
	}
}
