/*
 * Merges a rectangular cell selection of the handler's table into one cell. applyMerge sets span
 * and merge flags on the selected cells, updates the outer borders when the whole table was
 * selected, and then joins the selected cells' text. Each step reads the table through
 * TableHandler.getTable and the selection through TableSelection.get, so the selection must stay
 * the same between the steps. Instances are made only through the constructor that takes an
 * EmptyTableHandler marker.
 */
package com.tf.show.slideview.drawingview.beltran.handler;

import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableCellProperties;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableLineProperties;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.context.LineContext;
import com.tf.showviewer.doc.beltran.handler.BorderSide;
import com.tf.showviewer.doc.beltran.handler.BorderUpdater;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.text.TextDocumentMerger;
import com.tf.showviewer.text.TextTransferData;

import java.util.ArrayList;
import java.util.Iterator;

class TableCellMerger {
	/**
	 * The owner whose table every method reads; the merger keeps no other state.
	 */
	final TableHandler handler;

	/**
	 * Private constructor.
	 * 
	 * @param handler
	 */
	private TableCellMerger(final TableHandler handler) {
		this.handler = handler;
	}

	/**
	 * The marker is ignored and may be null, as TableHandler.mergeSelection passes it.
	 */
	TableCellMerger(TableHandler handler, EmptyTableHandler marker) {
		this(handler);
	}

	/**
	 * Merges the selected rectangular range of cells into its top-left cell.
	 */
	public void applyMerge() {
		TableSelection selection = TableSelection.get(TableHandler.getTable(handler));
		// A non-rectangular selection returns at once with no change to spans, borders or text.
		if (!selection.isRectangular()) {
			return;
		}

		final int colCount = selection.getColumnCount();
		final int rowCount = selection.getRowCount();

		// A span is written only along an axis with more than one selected cell, so a 1 × 3
		// selection leaves every rowSpan as it was.
		final boolean shouldSetGridSpan = colCount > 1;
		final boolean shouldSetRowSpan = rowCount > 1;
		/*
		 * If we are merging all cells in the table, the outer borders of the
		 * table are updated as well.
		 */
		final boolean isFullTableSelected = TableHandler.getTable(handler).getRowSize().intValue() == rowCount
		        && TableHandler.getTable(handler).getColumnSize().intValue() == colCount;

		// The selected-cell list is read in row-major order, one cell per grid position; a list
		// shorter than rowCount × colCount makes next() throw NoSuchElementException. For 2 rows ×
		// 3 columns: (0,0) gets rowSpan 2 and gridSpan 3, (0,1) and (0,2) get gridSpan 0 with
		// horizontal merge, (1,0) gets rowSpan 0 with vertical merge, and (1,1) gets both zero
		// spans and both flags.
		Iterator iterator = selection.getSelectedCells().iterator();
		for (int row = 0; row < rowCount; ++row) {
			for (int col = 0; col < colCount; ++col) {

				TableCell currentCell = (TableCell) iterator.next();

				if (shouldSetRowSpan) {
					/* 첫번째 행의 rowSpan을 변경 */
					if (row == 0) {
						currentCell.setRowSpan(rowCount);
					} else {
						/* 다른 행의 rowSpan을 초기화(0)하고 vMerge */
						currentCell.setRowSpan(0);
						currentCell.setVerticalMerge(true);
					}
				}

				if (shouldSetGridSpan) {
					/* 첫번째 열의 gridSpan을 변경 */
					if (col == 0) {
						currentCell.setGridSpan(colCount);
					} else {
						/* 다른 열의 gridSpan을 초기화(0)하고 hMerge */
						currentCell.setGridSpan(0);
						currentCell.setHorizontalMerge(true);
					}
				}
			}
		}

		if (isFullTableSelected) {
			// 모든 테이블이 선택된 경우, Outer Border를 업데이트한다.
			updateOuterBorders();
		}
		/* 그리고, textBodyContent를 통합. */
		mergeTextBodies();
	}

	/**
	 * updates outer table border of the received table to right & bottom value
	 * of 1x1 cell' border.
	 */
	private void updateOuterBorders() {
		TableElementList tableRowList = TableHandler.getTable(handler).getTableRowList();

		// 1. update [0][N]
		TableRow topRow = (TableRow) tableRowList.get(0);
		// After a full-table merge, cell (0,0) spans the table, so the right border of the last
		// cell in the top row is applied to its right side.
		TableCell topRight = topRow.getTableCellList().get(TableHandler.getTable(handler).getColumnSize().intValue() - 1);
		TableCellProperties topRightTCP = topRight.getTableCellProperties();
		TableLineProperties rightBorderLp = topRightTCP.getRightBorderLineProperties();

		if (rightBorderLp != null) {
			LineContext lineContext = rightBorderLp.getLineContext();

			if (lineContext != null) {
				BorderUpdater.applyLine(TableHandler.getTable(handler), 0, 0, lineContext.copy(), new BorderSide[] { BorderSide.Right });
			}
		}

		// 2. update [N][0]
		TableRow bottomRow = (TableRow) tableRowList.get(TableHandler.getTable(handler).getRowSize().intValue() - 1);
		// Likewise, the bottom border of the first cell in the last row becomes the bottom side of
		// cell (0,0); a null line property or line context leaves that side unchanged.
		TableCell bottomLeft = bottomRow.getTableCellList().get(0);
		TableCellProperties bottomLeftTCP = bottomLeft.getTableCellProperties();
		TableLineProperties bottomBorderLp = bottomLeftTCP.getBottomBorderLineProperties();

		if (bottomBorderLp != null) {
			LineContext lineContext = bottomBorderLp.getLineContext();

			if (lineContext != null) {
				BorderUpdater.applyLine(TableHandler.getTable(handler), 0, 0, lineContext.copy(), new BorderSide[] { BorderSide.Bottom });
			}
		}
	}

	private void mergeTextBodies() {
		// The selection is read again, and its cells' styled documents are merged in list order.
		// The result is set only on the first cell in the list, which applyMerge made the spanning
		// top-left cell; the other cells keep their documents.
		ArrayList textBodyContentList = TableSelection.get(TableHandler.getTable(handler)).getSelectedCells();

		TextTransferData[] docs = new TextTransferData[textBodyContentList.size()];
		for (int i = 0; i < textBodyContentList.size(); ++i) {
			TableCell cell = (TableCell) textBodyContentList.get(i);

			docs[i] = cell.getTextBody().getDefaultStyledDocument();
		}

		TextTransferData mergedDoc = TextDocumentMerger.merge(docs);
		for (int i = 0; i < textBodyContentList.size(); ++i) {
			TableCell cell = (TableCell) textBodyContentList.get(i);
			if (i == 0) {
				cell.getTextBody().setDefaultStyledDocument(mergedDoc);
			}
		}
	}
}
