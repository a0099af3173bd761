package com.tf.show.slideview.drawingview.beltran.handler;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableGridColumn;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;

import java.util.Iterator;

/**
 * 테이블 스팬을 정규화 한다.
 *
 */
public class TableSpanNormalizer {
	/** 테이블 엘리멘트 */
	private Beltran table;

	/**
	 * 기본 생성자
	 */
	private TableSpanNormalizer(Beltran table) {
		this(table, NormalizeMode.Full);
	}

	/**
	 * 기본 생성자
	 */
	private TableSpanNormalizer(Beltran table, NormalizeMode mode) {
		// The mode is not stored; only runMode uses it.
		this.table = table;
	}

	/**
	 * 테이블 셀이 정규화 한다.
	 */
	public static void normalize(Beltran table) {
		normalizeWithMode(table, NormalizeMode.Full);
	}

	/**
	 * 테이블 셀이 정규화 한다.
	 */
	public static void normalizeWithMode(Beltran table, NormalizeMode mode) {
		new TableSpanNormalizer(table, mode).runMode(mode);
	}

	/**
	 * 테이블 셀이 정규화 한다.
	 */
	private void runMode(NormalizeMode mode) {
		switch (mode) {
		case Full:
			removeMergedRowsAndColumns();
			break;
		case DummyRow:
			removeMergedRows();
			break;
		case DummyColumn:
			removeMergedColumns();
			break;
		default:
			break;
		}

		// Selections are corrected in every mode, including unknown ones.
		clearOrphanSelections();
	}

	/**
	 * 테이블 셀이 정규화 한다.
	 */
	private void removeMergedRowsAndColumns() {
		removeMergedRows();
		removeMergedColumns();
	}

	/**
	 * 수직 병합된 셀을 정규화 한다.
	 */
	private void removeMergedRows() {
		TableElementList tableRowList = table.getTableRowList();

		// Runs bottom-up, so removing a row does not shift rows that are still to be checked.
		for (int i = tableRowList.size() - 1; i >= 0; --i) {
			TableRow row = (TableRow) tableRowList.get(i);
			TableElementList tableCellList = row.getTableCellList();

			boolean removable = true;
			for (Iterator it = tableCellList.iterator(); it.hasNext();) {
				TableCell cell = (TableCell) it.next();

				if (!cell.isVerticalMerge()) {
					removable = false;
					break;
				}
			}

			// removeRow reads the row above, so row 0 must not be removable.
			if (removable && i > 0) {
				removeRow(i);
			}
		}
	}

	/**
	 * 행을 삭제 합니다.
	 * 
	 * @param i
	 *            삭제할 row index
	 */
	private void removeRow(int i) {
		TableElementList tableRowList = table.getTableRowList();

		// 이전 행의 row height정보를 변경합니다.
		Long value = ((TableRow) tableRowList.get(i)).getRowHeight().getValue() + ((TableRow) tableRowList.get(i - 1)).getRowHeight().getValue();
		((TableRow) tableRowList.get(i - 1)).setRowHeight(STCoordinate.valueOf(value));

		// row 삭제
		TableElementList tableCellList = ((TableRow) tableRowList.get(i)).getTableCellList();

		// 삭제되는 셀의 rowSpan을 업데이트한다.
		for (int j = 0; j < tableCellList.size(); j++) {
			// origin cell을 찾는다.
			int originIndex = findRowSpanOrigin(tableRowList, i, j).intValue();

			TableCell originCell = ((TableRow) tableRowList.get(originIndex)).getTableCellList().get(j);

			int rs = originCell.getRowSpan();

			// A rowSpan of 2 that loses a row covers a single row, which is stored as 0.
			if (rs > 2) {
				originCell.setRowSpan(rs - 1);
			} else {
				originCell.setRowSpan(0);
			}
		}

		tableRowList.remove(i);
	}

	/**
	 * 선택된 셀의 rowSpan이 설정된 셀의 인덱스를 찾는다.
	 */
	private Integer findRowSpanOrigin(TableElementList tableRowList, int i, int j) {
		// If no spanning cell lies above, row i itself is returned.
		int originIndex = i;
		for (int k = i - 1; k >= 0; k--) {
			if (((TableRow) tableRowList.get(k)).getTableCellList().get(j).getRowSpan() > 1) {
				originIndex = k;
				break;
			}
		}
		return originIndex;
	}

	/**
	 * 수평 병합된 셀을 정규화 한다.
	 */
	private void removeMergedColumns() {
		TableElementList tableRowList = table.getTableRowList();

		// 오른쪽 끝에서부터 검사해야 합니다.
		for (int i = table.getColumnSize() - 1; i >= 0; --i) {
			boolean removable = true;
			for (Iterator it = tableRowList.iterator(); it.hasNext();) {
				TableRow row = (TableRow) it.next();
				TableCell cell = row.getTableCellList().get(i);

				if (!cell.isHorizontalMerge()) {
					removable = false;
					break;
				}
			}

			if (removable) {
				removeColumn(i);
			}
		}
	}

	/**
	 * 열을 삭제 합니다.
	 * 
	 * @param i
	 *            삭제할 col index
	 */
	private void removeColumn(int i) {
		TableElementList tableGridColumnList = table.getTableGrid().getGridColumnList();

		// 너비를 업데이트
		Long value = ((TableGridColumn) tableGridColumnList.get(i)).getWidth().getValue() + ((TableGridColumn) tableGridColumnList.get(i - 1)).getWidth().getValue();
		table.getTableGrid().removeGridColumn(i);
		((TableGridColumn) tableGridColumnList.get(i - 1)).setWidth(STCoordinate.valueOf(value));

		// 열 삭제
		TableElementList tableRowList = table.getTableRowList();

		for (int j = 0; j < tableRowList.size(); j++) {
			TableRow tr = (TableRow) tableRowList.get(j);
			// The origin is found before the cell is removed, while its column indices are still
			// valid.
			Integer originIndex = findGridSpanOrigin(tableRowList, j, i);
			TableCell originCell = tr.getTableCellList().get(originIndex.intValue());

			int gridSpan = originCell.getGridSpan();
			// A cell with a span of 1 keeps a span of 1.
			if (gridSpan > 1) {
				originCell.setGridSpan(gridSpan - 1);
			} else {
				originCell.setGridSpan(1);
			}

			tr.removeTableCell(i);
		}
	}

	/**
	 * 선택된 셀의 gridSpan이 설정된 셀의 인덱스를 찾는다.
	 */
	private Integer findGridSpanOrigin(TableElementList tableRowList, int i, int j) {
		// If no spanning cell lies to the left, column j itself is returned.
		int originIndex = j;
		for (int k = j - 1; k >= 0; k--) {
			if (((TableRow) tableRowList.get(i)).getTableCellList().get(k).getGridSpan() > 1) {
				originIndex = k;
				break;
			}
		}
		return originIndex;
	}

	/**
	 * 테이블의 모든 셀을 조회해서 셀 병합 정보에 따라 잘못되어있는 셀의 선택상태를 수정한다.
	 */
	private void clearOrphanSelections() {
		TableElementList tableRowList = table.getTableRowList();

		for (int i = 0; i < tableRowList.size(); i++) {
			TableElementList tableCellList = ((TableRow) tableRowList.get(i)).getTableCellList();

			for (int j = 0; j < tableCellList.size(); j++) {
				TableCell selectedCell = (TableCell) tableCellList.get(j);

				// 선택된 셀만 대응한다.
				if (selectedCell.isSelected()) {
					boolean appliable = true;

					// 가로 병합의 원본 셀이 선택되지 않았으면 해제시킨다.
					if (selectedCell.isHorizontalMerge()) {
						// A selected merged cell stays selected only if its origin cell is
						// selected too.
						if (!((TableCell) tableCellList.get(findGridSpanOrigin(tableRowList, i, j).intValue())).isSelected()) {
							appliable = false;
						}
					}

					// 세로 병합의 원본 셀이 선택되지 않았으면 해제시킨다.
					if (appliable && selectedCell.isVerticalMerge()) {
						// The vertical origin is checked only if the horizontal check passed.
						int index = findRowSpanOrigin(tableRowList, i, j).intValue();
						TableRow originRow = (TableRow) tableRowList.get(index);

						if (!originRow.getTableCellList().get(j).isSelected()) {
							appliable = false;
						}
					}

					// 더이상 적용가능 하지 않다면 해제시킨다.
					if (!appliable) {
						selectedCell.setSelected(false);
					}
				}
			}
		}
	}
}
