/*
 * Splits selected table cells vertically into a given number of parts by rewriting row heights,
 * row spans and vertical-merge flags. splitSelection walks the selected cells, shifting row
 * indices as rows are added, and calls splitCell for each one. splitCell either turns an existing
 * row span back into separate cells through detachMergedCell or creates one TableCellSplitter per
 * cut and calls split. splitInto makes room below the target row through TableHandler, then makes
 * the cells outside the split columns span the new rows. The collected points are then handed to
 * TableUpdater in a single call.
 */
package com.tf.show.slideview.drawingview.beltran.handler;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;
import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;

public class TableCellSplitter {
    /**
     * Largest gap, in the layout's height units, at which a row boundary inside a merged cell
     * counts as matching a wanted cut height and is reused instead of inserting a new row.
     */
    private static final Integer TOLERANCE = 100;
    private Beltran table;
    private BeltranView view;
    private Point target;
    private Integer startCol;
    private Integer endCol;
    private Long newRowHeight;

    /**
     * Points hold the row in x and the column in y. The column range is ordered so that startCol
     * is never above endCol, whichever end the caller passes first. A null rowHeight falls back to
     * half the laid-out height of the target cell.
     */
    TableCellSplitter(Beltran nTable, BeltranView nView, Point nTarget, Point end, Integer rowHeight) {
        this.table = nTable;
        this.view = nView;
        this.target = nTarget;
        if (target.y < end.y) {
            this.startCol = target.y;
            this.endCol = end.y;
        } else {
            this.startCol = end.y;
            this.endCol = target.y;
        }

        if (rowHeight != null) {
            this.newRowHeight = rowHeight.longValue();
        } else {
             this.newRowHeight = Integer.valueOf(nView.getTableLayout().getCellView(nTarget.x, nTarget.y, false).getHeight() / 2).longValue();
        }
        if (com.tf.showviewer.ShowViewerConfig.DEBUG) {
            DebugLog.log(DebugCategory.SHOW, "Split target row : " + nTarget.x);
            DebugLog.log(DebugCategory.SHOW, "Split target col : from - " + nTarget.y + " to - " + end.y);
            DebugLog.log(DebugCategory.SHOW, "target row height : " + rowHeight);
        }
    }

    void split() {
        splitInto(2);
    }

    /**
     * The target row takes newRowHeight. The rows target.x+1 through target.x+splitCount-1 below
     * it each lose that much height. In those rows, cells outside the column range are marked as
     * vertically merged, so only the split columns show new cells there.
     */
    void splitInto(int splitCount) {
        TableElementList nTable = table.getTableRowList();

        table.detachView(view);
        // The view is detached only while TableHandler changes the rows and is attached again
        // before any cell is edited.
        TableHandler.computeMergeCount(table, view, target, Direction.Below, splitCount - 1);
        table.attachView(view);

        TableRow row = (TableRow) nTable.get(target.x);
        row.setRowHeight(STCoordinate.valueOf(newRowHeight));
        TableElementList cells = row.getTableCellList();

        for (int i = 0; i < cells.size(); i++) {
            TableCell current = (TableCell) cells.get(i);
            if (i >= startCol.intValue() && i <= endCol.intValue()) {
                // The cell already spans several rows, so its span passes to the cell directly
                // below, which becomes the start of the merge, and the target keeps a single row.
                if (current.getRowSpan().intValue() > 1) {
                    TableCell newcurrent = ((TableRow)nTable.get(target.x + 1)).getTableCellList().get(i);
                    newcurrent.setRowSpan(current.getRowSpan());
                    newcurrent.setVerticalMerge(false);
                    current.setRowSpan(1);
                } else if (current.isVerticalMerge()) {
                    TableCell newcurrent = ((TableRow)nTable.get(target.x + 1)).getTableCellList().get(i);
                    // if same vertical merge, set new TableCell rowSpan
                    if (newcurrent.isVerticalMerge()) {
                        // span counts the cell below plus every merged cell after it. For example,
                        // with target.x = 2 and rows 4 and 5 merged but row 6 not, count goes 4,
                        // 5, 6 and span ends at 3, covering rows 3 to 5.
                        int span = 1;
                        int count = target.x + 2;
                        while (count <= (table.getRowSize().intValue() - 1))
                            if (!((TableRow) nTable.get(count)).getTableCellList().get(i).isVerticalMerge()) {
                                --count;
                                break;
                            } else {
                                ++count;
                                ++span;
                            }
                        // set target rowSpan
                        newcurrent.setVerticalMerge(false);
                        newcurrent.setRowSpan(span);

                        // reduce the row span of the merged cell above
                        int idx = target.x - 1;
                        // Walks upward to the nearest cell that starts a span and removes the rows
                        // now owned by the new merged cell below the cut.
                        while (true) {
                            TableCell oldcell = ((TableRow) nTable.get(idx--)).getTableCellList().get(i);
                            if (oldcell.getRowSpan().intValue() > 1) {
                                oldcell.setRowSpan(oldcell.getRowSpan().intValue() - span);
                                break;
                            }
                        }
                    }
                }
            } else {
                // Columns outside the split range are stretched to cover the new rows. Existing
                // spans grow by one, and single cells span splitCount rows.
                if (current.getRowSpan().intValue() > 1) {
                    current.setRowSpan(current.getRowSpan().intValue() + 1);
                } else if (!current.isVerticalMerge()) {
                    current.setRowSpan(splitCount);
                }
            }
        }

        for (int i = target.x + 1; i < target.x + splitCount; i++) {
            TableRow splitRow = table.getTableRowList().get(i);
            splitRow.setRowHeight(STCoordinate.valueOf(splitRow.getRowHeight().getValue().longValue() - newRowHeight));

            cells = splitRow.getTableCellList();
            for (int j = 0; j < cells.size(); j++) {
                if (j >= startCol.intValue()) {
                    if (j <= endCol.intValue()) {
                        continue;
                    }
                }
                TableCell cTableCell = (TableCell) cells.get(j);
                cTableCell.setVerticalMerge(true);
            }
        }

        table.fireTableCellChangeEvent();
    }

    /**
     * Makes the merged-covered cell at row source and column target the start of its own span. The
     * span takes in every merged row below it, and the same number of rows is subtracted from the
     * spanning cell above. The upward search stops once it passes row original.
     */
    static void detachMergedCell(Beltran table, BeltranView view, int source, int target, int original) {
        TableElementList nTable = table.getTableRowList();
        TableCell cTableCell = ((TableRow) nTable.get(source)).getTableCellList().get(target);

        if (cTableCell.isVerticalMerge()) {
            int span = 1;
            int count = source + 1;
            while (count <= (table.getRowSize().intValue() - 1))
                if (!((TableRow) nTable.get(count)).getTableCellList().get(target).isVerticalMerge()) {
                    --count;
                    break;
                } else {
                    ++count;
                    ++span;
                }

            cTableCell.setVerticalMerge(false);
            cTableCell.setRowSpan(span);

            int idx = source - 1;
            while (true) {
                TableCell oldcell = ((TableRow) nTable.get(idx--)).getTableCellList().get(target);
                if (oldcell.getRowSpan().intValue() > 1) {
                    oldcell.setRowSpan(oldcell.getRowSpan().intValue() - span);
                    break;
                }

                // The cell just above source is always checked before this bound applies.
                if (idx < original) {
                    break;
                }
            }
        }
    }

    /**
     * Splits every selected cell into splnt parts. The rows and cells touched along the way are
     * collected in oldSelection, and each cell in that list is updated once at the end.
     */
    static void splitSelection(Beltran table, BeltranView view, int splnt) {
        TableSelection selection = TableSelection.getInstance(table);
        if (selection.hasSelection()) {
            ArrayList array = selection.getSelectedCellPoints();
            // Each selected point is copied, and for spanning cells every covered row is added
            // too, the first of them twice.
            ArrayList oldSelection = expandSpanned(table, array);

            int oldRowIndex = ((Point) array.get(0)).x;
            int oldTableRowSize = table.getRowSize().intValue();
            int offset = 0;
            for (int i = 0; i < array.size(); i++) {
                Point index = ((Point) array.get(i)).getLocation();
                // Splitting inserts rows, so the selection's original row numbers are shifted by
                // the number of rows added so far. The offset only changes when the selection
                // moves to a new row, because cells in the same row keep their row index. For
                // example, if the table had 3 rows and splitting row 0 added 1, a selected cell at
                // row 1 is handled at row 2.
                if (oldRowIndex != index.x) {
                    oldRowIndex = index.x;
                    offset = table.getRowSize().intValue() - oldTableRowSize;
                }

                index.x = (index.x + offset);

                splitCell(table, view, splnt, index);

                addVerticalRange(table, oldSelection, index, splnt);

                TableCell cTableCell = table.getTableRowList().get(index.x).getTableCellList().get(index.y);

                // A cell that spans columns also covers cells in its neighbouring columns. Any of
                // those that start a row span are split as well.
                if (cTableCell.getGridSpan().intValue() > 1) {
                    int x = index.y + 1;
                    int tmpoffset = index.x;
                    // If the first covered column is merged from above, tmpoffset moves up to the
                    // row where that column's span starts, stopping at row 0.
                    if (table.getTableRowList().get(tmpoffset).getTableCellList().get(x).isVerticalMerge()) {
                        while (table.getTableRowList().get(tmpoffset).getTableCellList().get(x).getRowSpan().intValue() <= 1
                                && --tmpoffset > 0)
                            ;
                    }

                    while (x < index.y + cTableCell.getGridSpan().intValue()) {
                        if (table.getTableRowList().get(tmpoffset).getTableCellList().get(x)
                                .getRowSpan().intValue() > 1) {
                            splitCell(table, view, splnt, new Point(tmpoffset, x));
                            oldSelection.add(new Point(tmpoffset, x));
                        }
                        ++x;
                    }
                }

            }
            new TableUpdater(table).updateCells(oldSelection, true);
        }

    }

    /**
     * Cells hidden by a vertical merge are skipped, because their content belongs to the cell
     * above.
     */
    static void splitCell(Beltran table, BeltranView view, int splnt, Point index) {
        TableCell cell = table.getTableRowList().get(index.x).getTableCellList()
                .get(index.y);

        if (!cell.isVerticalMerge()) {
            // A single-row cell is split splnt-1 times, each time with a smaller height for the
            // target row. With a height of 900 and splnt 3, the step is 300, and the heights
            // passed are 600 and then 300.
            if (cell.getRowSpan().intValue() == 1) {
                Integer rowHeight = table.getTableRowList().get(index.x).getRowHeight().getValue().intValue();
                Integer nNewRowHeight = rowHeight.intValue() / splnt;

                Point end = index.getLocation();
                // The column range covers all columns of a horizontally merged cell, so they are
                // split together.
                if (cell.getGridSpan().intValue() > 1)
                    end.y = end.y + cell.getGridSpan().intValue() - 1;

                for (int i = 0; i < splnt - 1; i++) {
                    Integer newRowHeight = Integer.valueOf(rowHeight.intValue() - nNewRowHeight.intValue() * (i + 1));
                    TableCellSplitter splitter = new TableCellSplitter(table, view, index, end, newRowHeight);
                    splitter.split();
                }
            } else { // have merged Cells

                int cellHeight = view.getTableLayout().getCellView(index.x, index.y, true).getHeight();
                Integer nNewRowHeight = cellHeight / splnt;

                boolean cellSplit = true;

                // The parts match the existing rows, so no row is inserted. Each covered row is
                // detached from the bottom upward, and each call takes one row from the original
                // span.
                if (splnt == cell.getRowSpan().intValue()) {
                    for (int i = index.x + cell.getRowSpan().intValue() - 1; i > index.x; i--) {
                        detachMergedCell(table, view, i, index.y, index.x);
                    }
                    cellSplit = false;
                } else {
                    int rowHeight = 0;
                    Point end = index.getLocation();
                    int rS = end.x + cell.getRowSpan().intValue() - 1;
                    // Existing row boundaries within TOLERANCE of the part height become cuts.
                    // index.x moves to the start of the remaining span, and one fewer new part is
                    // needed.
                    for (int r = end.x; r < rS; r++) {
                        rowHeight += view.getTableLayout().getCellView(r, end.y, false).getBounds().height;
                        if (Math.abs(nNewRowHeight.intValue() - rowHeight) < TOLERANCE.intValue()) {
                            detachMergedCell(table, view, r + 1, index.y, index.x);
                            rowHeight = 0;
                            splnt--;
                            index.x = r + 1;
                        }

                        if (splnt <= 1)
                            break;
                    }

                    // The boundaries that are still needed are searched from the bottom of the
                    // remaining span upward.
                    if (splnt > 1) {
                        cell = table.getTableRowList().get(index.x).getTableCellList()
                                .get(index.y);
                        rowHeight = 0;
                        end = index.getLocation();
                        rS = end.x + cell.getRowSpan().intValue() - 1;
                        for (int r = rS; r > end.x; r--) {
                            rowHeight += view.getTableLayout().getCellView(r, end.y, false).getBounds().height;
                            if (Math.abs(nNewRowHeight.intValue() - rowHeight) < TOLERANCE.intValue()) {
                                detachMergedCell(table, view, r, index.y, index.x);
                                rowHeight = 0;
                                splnt--;
                            }
                        }

                    }
                }

                if (splnt > 1 && cellSplit)
                    for (int i = 0; i < splnt - 1; i++) {
                        Point end = index.getLocation();
                        int rowHeight = 0;
                        for (int r = index.x; r <= end.x; r++) {
                            rowHeight += view.getTableLayout().getCellView(r, index.y, false).getBounds().height;
                        }

                        // Finds the first row whose bottom edge passes cut i. That row is split so
                        // that its top part ends exactly at the cut. For example, rows of 200, 300
                        // and 400 with a part height of 300 give end.x at the second row (500 is
                        // greater than 300) and a new height of 300 - 200 = 100.
                        while (rowHeight <= (nNewRowHeight * (i + 1))) {
                            end.x++;
                            rowHeight = 0;
                            for (int r = index.x; r <= end.x; r++) {
                                rowHeight += view.getTableLayout().getCellView(r, index.y, false).getBounds().height;
                            }
                        }

                        int newRowHeight = view.getTableLayout().getCellView(end.x, end.y, false).getBounds().height - (rowHeight - nNewRowHeight * (i + 1));

                        TableCellSplitter splitter = new TableCellSplitter(table, view, end, end, newRowHeight);
                        splitter.split();
                    }
            }

        }
    }

    /**
     * Returns new Point copies, so the caller can change the result without touching the
     * selection's points.
     */
    private static ArrayList expandSpanned(Beltran table,
            ArrayList array) {
        ArrayList nNewSelection = new ArrayList();
        Iterator i = array.iterator();
        while (i.hasNext()) {
            Point index = (Point) i.next();
            nNewSelection.add(index.getLocation());
            TableCell cTableCell = table.getTableRowList().get(index.x).getTableCellList()
                    .get(index.y);
            if (cTableCell.getRowSpan().intValue() > 1)
                for (int j = 0; j < cTableCell.getRowSpan().intValue(); j++)
                    nNewSelection.add(new Point(index.x + j, index.y));
        }

        return nNewSelection;
    }

    /**
     * Moves down from index.x for splnt steps and adds each cell that starts in column index.y,
     * together with all rows it spans. It skips over those spanned rows and stops at the last row
     * of the table.
     */
    private static void addVerticalRange(Beltran table,
            ArrayList oldSelection, Point index, int splnt) {
        int length = 0;
        int lineOffset = 0;
        while (length < splnt) {
            int tmpLinoff = index.x + lineOffset;
            if (tmpLinoff >= table.getTableRowList().size())
                break;
            if (!table.getTableRowList().get(tmpLinoff).getTableCellList()
                    .get(index.y).isVerticalMerge()) {
                oldSelection.add(new Point(tmpLinoff, index.y));
                TableCell cTableCell = table.getTableRowList().get(tmpLinoff).getTableCellList()
                        .get(index.y);
                int span = cTableCell.getRowSpan();
                if (span > 1) {
                    for (int j = tmpLinoff; j < tmpLinoff + span; j++) {
                        oldSelection.add(new Point(j, index.y));
                    }
                    lineOffset += span - 1;
                }
            }
            length++;
            lineOffset++;
        }

    }

}
