/*
 * Splits table cells horizontally into several cells. splitSelectedCells walks the selection
 * column by column and calls splitCell on each cell. splitCell either cuts an existing gridSpan
 * along column borders through extendHorizontalSpan, or builds a CellSplitter and calls splitInTwo
 * to insert a new grid column. A CellSplitter keeps the table, the view, the target cell (x is the
 * row, y the column) and the row range to split. Its split method first resizes the grid in
 * resizeColumns, then fixes gridSpan and horizontal-merge flags row by row, then fires one cell
 * change event. Inserted columns shift later column indices right, and splitSelectedCells tracks
 * that shift in shiftCount.
 */
package com.tf.show.slideview.drawingview.beltran.handler;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.drawing.BoundsRectangle;
import com.tf.showviewer.ViewerConfig;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableGridColumn;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;
import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * 선택되어 있는 셀들을 분할하는 일을 수행한다.
 */
public class CellSplitter {
    // 분할의 오차를 허용하는 근사치를 내기 위한 tolerance
    private static final Integer TOLERANCE = 100;

    /** 테이블 엘리멘트 */
    private Beltran table;
    /** 테이블 뷰 */
    private BeltranView view;

    /** 시작점 */
    private Point target;

    /** 분할 되는 대상 로우들 */
    private Integer minRow;
    /** 분할 되는 대상 로우들 */
    private Integer maxRow;

    /** 새로 삽입되는 셀의 CoordinateValue의 너비 */
    private Long targetWidth;

    // constructor ---------------------------------------------

    /**
     * @param to - 분할 되는 대상 셀주소
     * @param targetWidth - 새로 삽입되는 셀의 CoordinateValue의 너비
     */
    CellSplitter(Beltran table, BeltranView view, Point target, Point to, Integer targetWidth){
        this.table = table;
        this.view = view;

        this.target = target;

        // Point.x holds the row, so only the row range is ordered here; target.y is the one column
        // that gets split.
        if (target.x < to.x) {
            this.minRow = target.x;
            this.maxRow = to.x;
        } else {
            this.minRow = to.x;
            this.maxRow = target.x;
        }

        // A given width becomes the width of the left piece; without one the cell is halved, so a
        // 900-wide cell gives a left piece of 450.
        if (targetWidth != null) {
            this.targetWidth = targetWidth.longValue();
        } else {
            this.targetWidth = view.getCellLayout().getCell(target.x, target.y, false).getWidth() / 2L;
        }

        if( ViewerConfig.DEBUG ){
            DebugLog.log(DebugCategory.SHOW, "Split target col : " + target.y);
            DebugLog.log(DebugCategory.SHOW, "Split target row : from - " + minRow + " / to - " + maxRow);
            DebugLog.log(DebugCategory.SHOW, "target col width : " + targetWidth);
        }
    }

    // API -----------------------------------------------------

    /**
     * 셀을 수직으로 split한다. 2개로 나눈다.
     */
    void splitInTwo(){
        // The left piece keeps targetWidth and the right piece gets the rest of the old column
        // width, both set in resizeColumns.
        split(2);
    }

    /**
     * 셀을 split한다.
     */
    void split(int num){
        // resize를 한다.
        this.resizeColumns(num);

        TableElementList tableRowList = table.getTableRowList();

        // 행을 검사해서 분할되면 안 되는 셀에 merge를 표시한다.
        for (int i=0; i < table.getRowSize(); i++) {

            // row를 가져온다.
            TableRow currentRow = (TableRow) tableRowList.get(i);

            // 셀을 가져온다.
            TableElementList cellList = currentRow.getTableCellList();

            // 분할 대상이 아닌 행은 새로 생긴 col의 셀을 merge한다.
            if (i < minRow || i > maxRow) {
                // resizeColumns has already added the new columns, so these indices exist. Rows
                // outside minRow..maxRow keep one cell across the widened column, so the num - 1
                // new cells are flagged as horizontal merges.
                for (int j = target.y + 1; j < target.y + num; j++) {
                    TableCell tableCell = (TableCell) cellList.get(j);
                    tableCell.setHorizontalMerge(true);
                }
            }
        }

        // 실제로 셀을 split한다.
        ROWS:
        for (int i=0; i < table.getRowSize(); i++) {
            TableRow currentRow = (TableRow) tableRowList.get(i);
            TableElementList cellList = currentRow.getTableCellList();

            TableCell selectedCell = (TableCell) cellList.get(target.y);

            // 분할되는 대상이 아닌 경우
            if (i < minRow || i > maxRow) {
                // 선택된 셀이 span을 가지고 있는 경우 그대로 둔다.
                if (selectedCell.getGridSpan() > 1) {
                    // An origin cell that already spans at the target column is left unchanged by
                    // this pass.
                    continue;
                } else {
                    // 선택된 셀이 merge가 되어있는 경우

                    if (selectedCell.isHorizontalMerge()) {
                        // merge가 끝나는 col을 찾는다.
                        int end = target.y + 1;
                        // Scans from target.y + 1 until a non-merged cell or the table edge, then
                        // steps back one so end is the last merged column of the run.
                        while (end != table.getColumnSize()
                                && ((TableCell) cellList.get(end)).isHorizontalMerge()) {
                            end++;
                        }
                        end--;

                        // 앞쪽의 gridSpan을 가진 셀의 span을 merge 끝까지 늘린다.
                        int innerSelected = target.y - 1;
                        // Walks left to the span origin and stretches it to reach end; an origin
                        // at column 1 with end 5 gets gridSpan 5. The loop needs such an origin to
                        // exist left of the target.
                        while (true) {
                            TableCell innerLeftCell = (TableCell) cellList.get(innerSelected);
                            if (innerLeftCell.getGridSpan() > 1) {
                                innerLeftCell.setGridSpan(end - innerSelected + 1);
                                continue ROWS;
                            }
                            innerSelected--;
                        }
                    }

                    // 일반적인 경우 num의 크기 만큼 gridSpan처리한다.
                    selectedCell.setGridSpan(num);
                }

                // Rows outside the range are finished here; only rows minRow..maxRow reach the cut
                // logic below.
                continue;
            }

            // gridSpan을 가진 경우 merge를 해제합니다.
            int gridSpan = selectedCell.getGridSpan();

            // In a split row where the target spans, the cut goes at target.y + 1. That merged
            // cell becomes the origin of the remaining gridSpan - 1 columns, and the target keeps
            // one column.
            if (gridSpan > 1) {
                TableCell cell = (TableCell) cellList.get(target.y + 1);
                cell.setHorizontalMerge(false);
                cell.setGridSpan(--gridSpan);

                selectedCell.setGridSpan(1);
                continue;
            }

            // 현재 merge된 셀을 선택한 경우
            if (selectedCell.isHorizontalMerge()) {
                // If the target is itself merged, the cell after it starts a new piece covering
                // itself plus the merged run that follows. count is that piece's width in columns.
                int start = target.y + 1;
                int count = 1;
                for (int j = start + 1; j <= table.getColumnSize() - 1; j++) {
                    TableCell toCell = (TableCell) cellList.get(j);
                    if (!toCell.isHorizontalMerge()) {
                        break;
                    }
                    count++;
                }

                TableCell nextCell = (TableCell) cellList.get(start);
                nextCell.setHorizontalMerge(false);
                nextCell.setGridSpan(count);

                // 남는 앞의 셀들의 gridSpan처리한다.
                if (count > 1) {
                    // The span origin to the left gives up those count columns. innerSelected is
                    // decremented on each read, so the scan moves one column left per step until
                    // it finds a gridSpan above 1.
                    int innerSelected = target.y - 1;
                    while (true) {
                        TableCell innerLeftCell = (TableCell) cellList.get(innerSelected--);
                        if (innerLeftCell.getGridSpan() > 1) {
                            innerLeftCell.setGridSpan(innerLeftCell.getGridSpan() - count);
                            break;
                        }
                    }
                }
            }
        }

        // 셀이 변화된 정보를 fire합니다.
        table.fireTableCellChangeEvent();
    }

    /**
     * selectedColumnIndex 다음의 merge된 칸들을 하나의 셀로 분리하고, 앞쪽 원본 셀의 gridSpan을 그만큼 줄인다.
     */
    public static void extendHorizontalSpan(Beltran element, BeltranView view, int selectedRowIndex, int selectedColumnIndex, int shiftCount) {
        TableElementList cellList = element.getTableRowList().get(selectedRowIndex).getTableCellList();

        // Nothing lies right of the last column, so there is nothing to cut.
        if (selectedColumnIndex == element.getColumnSize() - 1) {
            return;
        }
        // 다음 셀의 merge를 해제하고 gridSpan을 설정한다.
        int start = selectedColumnIndex + 1;
        int count = 1;
        // count is one for the cell at start plus each following merged cell, stopping at the
        // first non-merged cell or the row end.
        for (int i = start + 1; i <= element.getColumnSize() - 1; i++) {
            TableCell toCell = (TableCell) cellList.get(i);
            if (!toCell.isHorizontalMerge()) {
                break;
            }
            count++;
        }
        TableCell nextCell = (TableCell) cellList.get(start);
        nextCell.setHorizontalMerge(false);
        nextCell.setGridSpan(count);

        // 이전의 gridSpan이 있는 셀의 gridSpan정보를 변경한다.
        int cursor = selectedColumnIndex;

        // Scans left from selectedColumnIndex for the span origin and takes count columns from it.
        // For example, with an origin at column 2 of gridSpan 4 and a cut at column 3, cell 4 gets
        // gridSpan 2, cell 3 is passed over, and cell 2 drops to 2. This leaves pieces 2-3 and
        // 4-5.
        while (true) {
            TableCell activeCell = (TableCell) cellList.get(cursor--);
            if (activeCell.getGridSpan() > 1) {
                activeCell.setGridSpan(activeCell.getGridSpan() - count);
                break;
            }

            // 방어
            if (cursor < shiftCount) {
                // shiftCount is the leftmost column the scan may read, and callers pass the origin
                // column index.y. The test comes after the decrement, so the cell at shiftCount is
                // still checked.
                break;
            }
        }
    }

    /**
     * 셀의 크기를 재배치 한다.
     */
    private void resizeColumns(int num){
        // 현재 테이블 그리드를 복사한다.
        TableElementList gridList = this.table.getTableGrid().copyTableGrid().getGridColumnList();

        // 선택 된 셀을 지정한다.
        this.table.markSelection(view);

        // merge 정보를 수정한다.
        TableHandler.computeMergeCount(table, view, target, Direction.Right, num-1);

        // 해제한다.
        this.table.clearSelection(view);

        // 테이블 그리드를 가져온다.
        TableElementList newGridList = this.table.getTableGrid().getGridColumnList();

        // 변경 된 col위치에 이전 GridList의 너비를 그대로 apply한다.
        int j = 0;
        // gridList was copied before computeMergeCount changed the grid, so old widths are mapped
        // across. Columns before target.y keep their index, the num - 1 slots from target.y are
        // skipped, and old column target.y and every later column move right by num - 1. Mapping
        // stops when the new grid runs out.
        for (Iterator it = gridList.iterator(); it.hasNext();) {
            TableGridColumn oldGridColumn = (TableGridColumn) it.next();

            if (j >= newGridList.size()) {
                break;
            }

            while (true) {
                if (j >= target.y && j < target.y + num - 1) {
                    j++;
                } else {
                    break;
                }
            }

            TableGridColumn newGridColumn = (TableGridColumn) newGridList.get(j++);

            newGridColumn.setWidth(oldGridColumn.getWidth().copy());
        }

        // 너비를 변경한다.

        // ----------------------------------------------------------------------------
        Long value;
        // Only the num columns from target.y get new widths, all taken from the old target column.
        // With num 2, an old width of 1000 and targetWidth 400, they become 400 and 600. With num
        // 3, each gets 1000 / 3 = 333, and the remainder is lost to integer division.
        for (int i = target.y; i < target.y + num ; i++) {
            // value값을 구한다.
            if (num == 2) {
                if (i == target.y) {
                    value = targetWidth;
                } else {
                    value = ((TableGridColumn) gridList.get(target.y)).getWidth().getValue() - targetWidth;
                }
            } else {
                value = ((TableGridColumn) gridList.get(target.y)).getWidth().getValue() / num;
            }

            // 셀의 최소로 작아질 수 있는 극한 값을 처리해줍니다.
            if (value < TableHandler.DEFAULT_THRESHOLD) {
                // No piece may go below TableHandler.DEFAULT_THRESHOLD, so the pieces together can
                // end up wider than the old column.
                value = TableHandler.DEFAULT_THRESHOLD.longValue();
            }

            TableGridColumn newTableGridColumn = (TableGridColumn) newGridList.get(i);
            newTableGridColumn.setWidth(STCoordinate.valueOf(value));
        }

        // Table shape의 width를 업데이트 한다.
        BoundsRectangle rect = table.getShape();
        // The shape width is recomputed as the sum of all grid column widths, so it follows both
        // the new pieces and any raised minimums.
        int width = 0;

        TableElementList gridColumnList = table.getTableGrid().getGridColumnList();
        for(Iterator it = gridColumnList.iterator(); it.hasNext();) {
            TableGridColumn column = (TableGridColumn) it.next();
            width += column.getWidth().getValue().intValue();
        }

        rect.setWidth(width);
    }

    /**
     * 선택 된 셀들을 분할합니다.
     */
    static void splitSelectedCells(Beltran element, BeltranView view, int count) {
        TableSelection selection = TableSelection.getInstance(element);
        if (selection.hasSelection()) {
            ArrayList selectedIndices = selection.getSelectedIndices();

            // Handle points are collected from the unsorted, unshifted selection before any split
            // changes the table.
            ArrayList selectedCellIndices = collectCellPoints(element, selectedIndices);

            // 선택된 인덱스를 왼쪽->오른쪽, 위->아래 순으로 정렬시킨다.
            Collections.sort(selectedIndices, new PointComparator(null));
            // PointComparator orders by column (y) first and row (x) second, so all cells of one
            // column are handled together, left column first.
            int baseSelectedColumnIndex = ((Point) selectedIndices.get(0)).y;

            int columnSize = element.getColumnSize();

            // merge된 셀 분할에 대응하기 위해서 아래의 변수가 필요하다.
            int shiftCount = 0;

            for (int i=0; i < selectedIndices.size(); i++) {
                // 인덱스를 가져온다.
                Point index = (Point) selectedIndices.get(i);
                // The point is a copy, so shifting y does not alter the selection's own points.
                index = index.getLocation();

                // 처음의 인덱스를 따라간다.
                if (baseSelectedColumnIndex != index.y) {
                    // 뒤의 셀을 분리하면서 점점 col길이가 길어질 수 있으므로 인덱스 업데이트가 필요하다.
                    baseSelectedColumnIndex = index.y;
                    // shiftCount is the number of columns added so far and is recomputed only when
                    // a new column starts. For example, with 4 columns at the start and a split
                    // into 3 in column 1, column 3's cells are handled at index 5.
                    shiftCount = element.getColumnSize() - columnSize;
                }

                index.y += shiftCount;

                // split를 호출한다.
                splitCell(element, view, count, index);

                collectColumnPoints(element, selectedCellIndices, index, count);

                // 선택된 아이탬의 rowSpan을 고려하여 큰 셀이 split될 때 같이 split한다.
                TableCell tmpSelectedCell = element.getTableRowList().get(index.x).getTableCellList().get(index.y);
                // Rows below the cell within its rowSpan are checked at the same column, and each
                // cell there with gridSpan above 1 is split too. extendHorizontalSpan, which
                // splitCell uses for spanning cells, edits only row index.x.
                if (tmpSelectedCell.getRowSpan() > 1) {
                    int tmpR = index.x + 1;
                    int tmpC = index.y;

                    // If the cell below is a horizontal merge, tmpC walks left to its span origin,
                    // stopping at column 0.
                    if (element.getTableRowList().get(tmpR).getTableCellList().get(tmpC).isHorizontalMerge()) {
                        while (true) {
                            TableCell tmpResultCell =  element.getTableRowList().get(tmpR).getTableCellList().get(tmpC);
                            if (tmpResultCell.getGridSpan() <= 1) {
                                --tmpC;
                            } else {
                                break;
                            }

                            if (tmpC <= 0) {
                                break;
                            }
                        }
                    }

                    for (int j = tmpR; j < index.x + tmpSelectedCell.getRowSpan(); j++) {
                        TableCell tmpCell = element.getTableRowList().get(j).getTableCellList().get(tmpC);
                        if (tmpCell.getGridSpan() > 1) {
                            // rowSpan된 셀에 대해 split하고 처리리스트에 추가한다.
                            Point rowIndex = new Point(j, tmpC);
                            splitCell(element, view, count, rowIndex);

                            // Point equality compares coordinates, so a point already listed is
                            // not added twice.
                            if (!selectedCellIndices.contains(rowIndex)) {
                                selectedCellIndices.add(rowIndex);
                            }
                        }
                    }
                }
            }

            // 핸들러 정리
            TableUpdater updater = new TableUpdater(element);
            // The updater gets every collected point once all splits are done.
            updater.update(selectedCellIndices, true);
        }
    }

    /**
     * element셀의 point를 기준으로 count만큼의 셀로 분할한다.
     */
    static void splitCell(Beltran element, BeltranView view, int count, Point index) {
        // 선택된 셀을 가져온다.
        TableCell selectedCell = element.getTableRowList().get(index.x).getTableCellList().get(index.y);

        // merge된 셀에 대해서 예외처리
        if (selectedCell.isHorizontalMerge()) {
            // Only origin cells are split; a horizontally merged cell is skipped.
            return;
        }

        if (selectedCell.getGridSpan() == 1) {// gridSpan == 1인 경우 Resize하면서 처리한다.
            // 테이블 그리드의 값을 가져온다.
            TableElementList gridList = element.getTableGrid().getGridColumnList();
            TableGridColumn grid = (TableGridColumn) gridList.get(index.y);
            Integer value = grid.getWidth().getValue().intValue() / count;
            Integer originalWidth = grid.getWidth().getValue().intValue();

            // point를 하나 더 생성한다.
            Point toIndex = index.getLocation();

            // toIndex reaches the last row of the rowSpan, so every covered row falls in the split
            // range and none get merge flags over the new columns.
            if (selectedCell.getRowSpan() > 1) {
                toIndex.x = toIndex.x + selectedCell.getRowSpan() - 1;
            }

            // Each pass splits the target column in two, leaving a left width one share smaller
            // than before. For example, with width 900 and count 3, the share is 300. The first
            // pass gives 600 and 300, and the second splits the 600 into 300 and 300.
            for (int i = 0; i < count - 1; i++) {
                int targetWidth = originalWidth - value * (i + 1);

                // 하나를 추가해서 비율로 업데이트 한다.
                new CellSplitter(element, view, index, toIndex, targetWidth).splitInTwo();
            }
        } else {
            // 테이블 그리드의 값을 가져온다.
            int gridValue = view.getCellLayout().getCell(index.x, index.y, true).getWidth();
            // splitWidth is the ideal width of each piece, taken from the laid-out width of the
            // whole span.
            int splitWidth = gridValue / count;
            int splitCount = count;
            boolean needsResize = true;

            // 이미 스팬이 걸려 있는 셀 같은 경우 카운트가 gridSpan보다 큰 경우 Resize하면서 처리한다.
            if (count != selectedCell.getGridSpan()) {
                int currentWidth = 0;

                Point toIndex = index.getLocation();

                // 순방향 분할
                int lastSpan = toIndex.y + selectedCell.getGridSpan() - 1;
                // In the forward pass, the span's column widths are added from the left. When the
                // running sum is within TOLERANCE (100) of splitWidth, that existing border
                // becomes a cut, and index.y moves to the new piece so later cuts apply to the
                // remainder. The span's last column is never summed.
                for (int tc = toIndex.y; tc < lastSpan; tc++) {
                    currentWidth += view.getCellLayout().getCell(toIndex.x, tc, false).getBounds().width;

                    if (Math.abs(splitWidth - currentWidth) < TOLERANCE) {
                        extendHorizontalSpan(element, view, index.x, tc, index.y);
                        currentWidth = 0;
                        splitCount--;
                        index.y = tc + 1;
                    }

                    if (splitCount <= 1) {
                        break;
                    }
                }

                // 역방향 분할
                if (splitCount > 1) {
                    int reverseWidth = 0;
                    TableCell newSelectedCell = element.getTableRowList().get(index.x).getTableCellList().get(index.y);
                    Point toIndex2 = index.getLocation();
                    lastSpan = toIndex2.y + newSelectedCell.getGridSpan() - 1;
                    // In the backward pass, widths are summed from the right end of the remaining
                    // piece, and a cut is made before column tc when the sum is near splitWidth.
                    for (int tc = lastSpan; tc > toIndex2.y; tc--) {
                        reverseWidth += view.getCellLayout().getCell(toIndex2.x, tc, false).getBounds().width;

                        if (Math.abs(splitWidth - reverseWidth) < TOLERANCE) {
                            extendHorizontalSpan(element, view, index.x, tc - 1, index.y);
                            reverseWidth = 0;
                            splitCount--;
                        }

                        if (splitCount <= 1) {
                            break;
                        }
                    }
                }

                if (splitCount <= 1) {
                    // Every piece fell on an existing border, so no column has to be inserted.
                    return;
                }
            } else {
                // gridSpan과 count가 같으면 모든 칸을 분리한다.
                int tc = index.y + selectedCell.getGridSpan() - 2;
                // Cuts run right to left so each call finds a single merged cell after tc. For a
                // span of 3 at columns 2 to 4, columns 4 and then 3 each get gridSpan 1, and
                // column 2 drops from 3 to 1.
                for(; tc >= index.y; tc--) {
                    extendHorizontalSpan(element, view, index.x, tc, index.y);
                }
                needsResize = false;
            }

            if (needsResize) {
                // The remaining cuts insert columns. For cut i, columns from index.y are summed
                // until they pass splitWidth * (i + 1), and that column is split so the border
                // lands on the target. With splitWidth 500 and columns of 300 and 400, the sum
                // passes at 700 and the 400 column splits into 200 and 200.
                for (int i = 0; i < splitCount - 1; i++) {
                    Point toIndex3 = index.getLocation();
                    LOOP:
                    while (true) {
                        int span = 0;
                        for (int tc = index.y; tc <= toIndex3.y; tc++) {
                            span += view.getCellLayout().getCell(index.x, tc, false).getBounds().width;
                        }

                        if(span > splitWidth * (i + 1)) {
                            int newWidth = view.getCellLayout().getCell(toIndex3.x, toIndex3.y, false).getBounds().width - (span - splitWidth * (i + 1));
                            new CellSplitter(element, view, toIndex3, toIndex3, newWidth).splitInTwo();
                            break LOOP;
                        } else {
                            toIndex3.y++;
                        }
                    }
                }
            }
        }
    }

    /**
     * 셀의 좌표를 리스트에 담는다.
     */
    private static ArrayList collectCellPoints(Beltran element, ArrayList selectedIndices) {
        // Copies each selected point and, for a spanning cell, also adds a point for every column
        // of its span, starting at the origin column.
        ArrayList result = new ArrayList();
        for (Iterator it = selectedIndices.iterator(); it.hasNext();) {
            Point index = ((Point) it.next());
            result.add(index.getLocation());

            TableCell stc = element.getTableRowList().get(index.x).getTableCellList().get(index.y);
            if (stc.getGridSpan() > 1) {
                for (int i = 0; i < stc.getGridSpan(); i++) {
                    Point p = new Point(index.x, index.y + i);
                    result.add(p);
                }
            }
        }
        return result;
    }

    /**
     * 분리할 핸들들에 셀의 좌표를 리스트에 담는다.
     */
    private static void collectColumnPoints(Beltran element, ArrayList list, Point index, int count) {
        int merged = 0;
        int i = 0;
        // Visits count column positions to the right of index in row index.x. It adds each
        // non-merged cell, and for a spanning cell a point per covered column, then jumps past the
        // span. Merged positions still count toward count, and the walk stops at the row end.
        while (merged < count) {
            if (index.y + i >= element.getTableRowList().get(index.x).getTableCellList().size()) {
                break;
            }

            if (!element.getTableRowList().get(index.x).getTableCellList().get(index.y + i).isHorizontalMerge()) {
                Point p = new Point(index.x, index.y + i);
                list.add(p);

                int tempGridSpan = element.getTableRowList().get(index.x).getTableCellList().get(index.y + i).getGridSpan();
                if (tempGridSpan > 1) {
                    for (int j = index.y + i; j < index.y + i + tempGridSpan; j++) {
                        p = new Point(index.x, j);
                        list.add(p);
                    }
                    i += tempGridSpan - 1;
                }
            }
            merged++;
            i++;
        }
    }

}
