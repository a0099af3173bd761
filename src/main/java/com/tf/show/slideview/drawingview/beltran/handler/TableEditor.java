package com.tf.show.slideview.drawingview.beltran.handler;

import com.tf.drawing.BoundsRectangle;
import com.tf.show.text.ShowCellSelection;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableGrid;
import com.tf.showviewer.doc.beltran.TableGridColumn;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.handler.CellLocator;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;
import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;
import com.tf.showviewer.slideview.beltranview.BeltranView;
import com.tf.showviewer.text.CellSelection;
import com.tf.showviewer.text.TextStyle;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A utility class of a table.
 */
class TableEditor {
    /**
     * Inserts rows or columns copied from the selected row or column.
     * @param bt            The table structure should change.
     * @param beltranView   The the view displaying the table should change.
     * @param selection     The selected cell area.
     * @param direction     The inserted location.
     * @param expande       The expanded number.
     * @return int          The index of the first inserted row or column.
     */
    static int insertRowsOrColumns(Beltran bt, BeltranView beltranView, java.awt.Point selection, Direction direction, int expande) {
        // Get start number of TableRow or TableColumn which it will add, context of start number will change according to direction.
        // In case of Direction.Upper, the index of the selected TableRow should be the start number.
        // In case of Direction.Below, the index of the selected TableRow plus expande should be the start number.
        // In case of Direction.Left, the index of the selected TableColumn should be the start number.
        // In case of Direction.Right, the index of the selected TableColumn plus expande should be the start number.
        // In case isn't selected any cell, Direction.Upper and Direction.Left specifies start number to 0
        // Direction.Below specifies start number to a size of a row on table.
        // Direction.Right specifies start number to a size of a column on table.
        int rowIndex = -1;
        // Despite its name, rowIndex holds a column index for Left and Right; selection.x is the
        // row and selection.y the column. Only Upper and Left clamp a negative index to 0. With
        // row 2 selected, Below and expande 1 give rowIndex 3: the copy of row 2 lands directly
        // under it.
        switch (direction) {
        case Upper:
            rowIndex = selection == null ? 0 : selection.x > 0 ? selection.x : 0;
            break;
        case Below:
            rowIndex = selection == null ? bt.getRowSize() : selection.x + expande;
            break;
        case Left:
            rowIndex = selection == null ? 0 : selection.y > 0 ? selection.y : 0;
            break;
        case Right:
            rowIndex = selection == null ? bt.getColumnSize() : selection.y + expande;
            break;
        }
        
        TableUpdater.prepare(bt);
        
        // The third argument is the row or column that gets copied. With no selection, Upper and
        // Left copy the first one, and Below and Right copy the last. src is below trg only for
        // Below and Right, and the insert helpers treat that case as "after the source".
        switch (direction) {
        case Upper:
            insertRows(bt, beltranView, selection == null ? 0 : selection.x, rowIndex, expande);
            break;
        case Below:
            insertRows(bt, beltranView, selection == null ? bt.getRowSize() - 1 : selection.x + expande - 1, rowIndex, expande);
            break;
        case Left:
            insertColumns(bt, beltranView, selection == null ? 0 : selection.y, rowIndex, expande);
            break;
        case Right:
            insertColumns(bt, beltranView, selection == null ? bt.getColumnSize() - 1 : selection.y + expande - 1, rowIndex, expande);
            break;
        }
        // The event fires once, after every copy has been inserted.
        bt.fireTableBoundsChangeEvent();
        // This is a row index for Upper and Below and a column index for Left and Right.
        return rowIndex;
    }

    /**
     * Insert rows into a table.
     * @param bt            The table structure should change.
     * @param beltranView   The the view displaying the table should change.
     * @param src           The selected row (inserted to plus expande position).
     * @param trg           The start row number which it will add.
     * @param expande       The expanded number.
     */
    private static void insertRows(Beltran bt, BeltranView beltranView, int src, final int trg, final int expande) {
        ArrayList<TableRow> newRows = new ArrayList<TableRow>();
        TableRow srcTableRow = bt.getTableRowList().get(src);
        // Every copy goes in at the same index trg, so later copies push earlier ones down. The
        // copies end up at trg .. trg+expande-1. trg is never above src, so the rows above src
        // keep their indices for the span search.
        for(int i = 0; i < expande; i++) {
            TableRow newTableRow = srcTableRow.copyRow(false);
            
            if(src < trg) {
                // Inserting after the selected row: a vertically merged cell extends the spanning cell above,
                // and a spanning cell in the copy becomes a merged cell.
                TableElementList tableCells = newTableRow.getTableCellList();
                for (int j = 0; j < tableCells.size(); j++) {
                    TableCell tmpCell = (TableCell) tableCells.get(j);
                    if (tmpCell.isVerticalMerge()) {
                        // Search the previous rows for the cell with a RowSpan.
                        int rs = src - 1;
                        TableCell rowSpanCell;
                        do {
                            TableRow tmpRow = bt.getTableRowList().get(rs--);
                            rowSpanCell = tmpRow.getTableCellList().get(j);
                        } while (rowSpanCell.getRowSpan() <= 1);
                        rowSpanCell.setRowSpan(rowSpanCell.getRowSpan() + 1);
                    } else if (tmpCell.getRowSpan() > 1) {
                        tmpCell.setRowSpan(1);
                        tmpCell.setVerticalMerge(true);
                        TableCell srcSpanCell = srcTableRow.getTableCellList().get(j);
                        srcSpanCell.setRowSpan(srcSpanCell.getRowSpan() + 1);
                    }
                }
            } else {
                // Inserting before the selected row: a spanning cell in the copy loses its span,
                // and a vertically merged cell extends the spanning cell above.
                TableElementList tableCells = newTableRow.getTableCellList();
                for (int j = 0; j < tableCells.size(); j++) {
                    TableCell tmpCell = (TableCell)tableCells.get(j);
                    // Inserted above the source, a copied spanning cell becomes a plain cell, and
                    // the original keeps its span below the new row.
                    if (tmpCell.getRowSpan() > 1) {
                        tmpCell.setRowSpan(1);
                    } else if (tmpCell.isVerticalMerge()) {
                        // A merged cell copied above the source still lies inside the span, so the
                        // spanning cell above grows by one.
                        int rs = src - 1;
                        TableCell rowSpanCell;
                        do {
                            TableRow tmpRow = bt.getTableRowList().get(rs--);
                            rowSpanCell = tmpRow.getTableCellList().get(j);
                        } while (rowSpanCell.getRowSpan() <= 1);
                        rowSpanCell.setRowSpan(rowSpanCell.getRowSpan() + 1);
                    }
                }
            }
            
            bt.getTableRowList().add(trg, newTableRow);
            newRows.add(newTableRow);
        }
        
        // Inserted cells take the text style of the corresponding cell of the selected row.
        for (TableRow newRow : newRows) {
            TableElementList newCells = newRow.getTableCellList();
            for (int j = 0; j < newCells.size(); j++) {
                TableCell tmpCell = (TableCell)newCells.get(j);
                tmpCell.setSelected(true);
                
                CellSelection cell = beltranView.getCellSelection(tmpCell);
                // Gets textstyle of defaultStyledDocument of selected cell.
                TextStyle copyTextBox = srcTableRow.getTableCellList().get(j).getTextBody().getDefaultStyledDocument().getParagraph(0).getTextStyle().copy();
                // Set this textstyle as input textstyle. 
                ((ShowCellSelection) cell).getTextView().getEditor().getInputStyle().applyStyle(copyTextBox);
            }
        }
        // Selects column 0 of the first inserted row.
        beltranView.select(new java.awt.Point(trg, 0));
    }

    /**
     * Insert columns into a table.
     * @param bt            The table structure should change.
     * @param beltranView   The the view displaying the table should change.
     * @param src           The selected column (inserted to plus expande position).
     * @param trg           The start column number which it will add.
     * @param expande       The expanded number.
     */
    private static void insertColumns(Beltran bt, BeltranView beltranView, final int src, final int trg, final int expande) {
        // Copied before the grid widens, so it keeps the table's original bounds.
        Rectangle newBounds = new Rectangle(bt.getTableBounds().getRectangle());
        Integer columnSize = bt.getColumnSize();
        
        // For gridCol and width of the column
        TableGrid tableGrid = bt.getTableGrid();
        // Every new grid column takes the source column's width.
        Long gridWidth = tableGrid.getGridColumnList().get(src).getWidth().getValue();
        for(int i = 0; i < expande; i++) {
            TableGridColumn newGridCol = new TableGridColumn("gridCol");
            newGridCol.setWidth(STCoordinate.valueOf(gridWidth));
            tableGrid.addGridColumn(trg, newGridCol);
        }
        
        // For texts on the column
        ArrayList<TableCell> selectedCells = new ArrayList<TableCell>(); // Select inserted cells.
        ArrayList<TextStyle> selectedTextStyle = new ArrayList<TextStyle>(); // Texts on copied cell data.
        // 1. Create same data as selected column by the index position.
        for (Iterator it = bt.getTableRowList().iterator(); it.hasNext();) {
            TableRow row = (TableRow) it.next();
            TableElementList cellList = row.getTableCellList();
            TableCell srcCell = (TableCell) cellList.get(src);
            for(int i = 0; i < expande; i++) {
                // Gets textstyle of defaultStyledDocument of selected cell.
                selectedTextStyle.add(srcCell.getTextBody().getDefaultStyledDocument().getParagraph(0).getTextStyle().copy());
                
                // 2. If the selected column has gridSpan or is horizontal merged
                //    on the left side, adjust the cell GridSpan. Add the cell
                //    instance to the column in the specified index position.
                TableCell newTableCell = srcCell.copyCell(false);
                // Inserting to the right of a spanning cell: the copy becomes a merged
                // continuation cell and the source's GridSpan grows by one.
                if (src < trg) {
                    if (newTableCell.getGridSpan() > 1) {
                        newTableCell.setGridSpan(1);
                        newTableCell.setHorizontalMerge(true);
                        srcCell = (TableCell) cellList.get(src);
                        srcCell.setGridSpan(srcCell.getGridSpan() + 1);
                    } else if (newTableCell.isHorizontalMerge()) {
                        // A merged cell copied from the last column has nothing after it to join,
                        // so the copy becomes a plain cell.
                        if (src == columnSize - 1) {
                            newTableCell.setHorizontalMerge(false);
                        } else {
                            // If the next cell also continues the merge, the copy sits inside the
                            // merged range, and the spanning cell found by walking left grows by
                            // one. Otherwise the range ends at src and the copy becomes a plain
                            // cell.
                            TableCell nextSrcCell = (TableCell) cellList.get(src + 1);
                            if (nextSrcCell.isHorizontalMerge()) {
                                widenSpanningCellLeftOf(cellList, src);
                            } else {
                                newTableCell.setHorizontalMerge(false);
                            }
                        }
                    }
                } else {
                    // Inserted left of the source, a copied spanning cell loses its span; the
                    // source keeps it.
                    if (newTableCell.getGridSpan() > 1) {
                        newTableCell.setGridSpan(1);
                    } else if (newTableCell.isHorizontalMerge()) {
                        widenSpanningCellLeftOf(cellList, src);
                    }
                }
                newTableCell.setSelected(true);
                selectedCells.add(newTableCell);
                cellList.add(trg, newTableCell);
            }
            row.setTableCellList(cellList);
        }
        
        // Inserted cells take the text style of the cell of the selected column.
        CellSelection cell = null;
        TextStyle copyTextBox = null;
        for(int i = 0; i < selectedCells.size(); i++) {
            cell = beltranView.getCellSelection(selectedCells.get(i));
            copyTextBox = selectedTextStyle.get(i);
            // Set this textstyle as input textstyle. 
            ((ShowCellSelection) cell).getTextView().getEditor().getInputStyle().applyStyle(copyTextBox.copy());
        }
        
        // For BoundStructure of the added column
        Double width = 0.0;
        for (Iterator it = tableGrid.getGridColumnList().iterator(); it.hasNext();) {
            TableGridColumn gridCol = (TableGridColumn) it.next();
            width += gridCol.getWidth().getValue();
        }
        // getBounds returns a new Rectangle, so newBounds keeps the original width.
        Rectangle rect = newBounds.getBounds();
        rect.width = width.intValue();
        
        // First relocates against the widened rectangle, then against the bounds read before the
        // insert.
        CellLocator.relocate(bt, beltranView, rect, true, false);
        CellLocator.relocate(bt, beltranView, newBounds, true, false);
        // Selects row 0 of the first inserted column.
        beltranView.select(new java.awt.Point(0, trg));
    }
    
    /** The spanning cell that the merged cells left of column src belong to grows by one column. */
    private static void widenSpanningCellLeftOf(TableElementList cellList, int src) {
        int tsc = src - 1;
        TableCell tempCell;
        do {
            tempCell = (TableCell) cellList.get(tsc--);
        } while (tempCell.getGridSpan() <= 1);
        tempCell.setGridSpan(tempCell.getGridSpan() + 1);
    }

    /**
     * Remove the number of rows corresponding to rows located from the start position and end position.
     * @param bt            The table structure should change.
     * @param start         The first row index to be removed.
     * @param end           The row index after the last row to be removed.
     */
    static void removeRows(Beltran bt, final int start, final int end) {
        // end is exclusive. Each pass removes the row at index start and the following rows shift
        // into it, so end-start rows are removed.
        TableElementList rows = bt.getTableRowList();
        for(int i = start; i < end; i++) {
            TableRow row = (TableRow) rows.get(start);
            TableElementList cells = row.getTableCellList();
            for (int ts = 0; ts < cells.size();) {
                TableCell cell = (TableCell) cells.get(ts);
                Integer span = cell.getRowSpan();
                // Removing a spanning cell: the cell below takes over with one less span and stops
                // being merged. For example, span 3 gives the next row span 2. This relies on the
                // row start+1 existing.
                if (span > 1) {
                    TableCell con = ((TableRow) rows.get(start + 1)).getTableCellList().get(ts);
                    con.setVerticalMerge(false);
                    con.setRowSpan(span - 1);
                } else {
                    // Removing a merged cell: the nearest spanning cell above shrinks by one. If
                    // none is found, no span changes.
                    if (cell.isVerticalMerge()) {
                        int rs = start - 1;
                        do {
                            TableRow tmpRow = (TableRow) rows.get(rs);
                            TableCell cl = tmpRow.getTableCellList().get(ts);
                            if (cl.getRowSpan() > 1) {
                                cl.setRowSpan(cl.getRowSpan() - 1);
                                break;
                            }
                        } while (--rs >= 0);
                    }
                }
                ts++;
            }
            // Removed only after the span fix-up, so start+1 still refers to the row below.
            rows.remove(start);
        }
        int cr = (start >= bt.getRowSize()) ? start - 1 : start;
        bt.fireTableCellChangeEvent();
    }
    
    /**
     * Remove the number of specified columns corresponding to columns located from the start position and end position.
     * @param bt            The table structure should change.
     * @param start         The first column index to be removed.
     * @param end           The column index after the last column to be removed.
     */
    static void removeColumns(Beltran bt, int start, int end) {
        // Each pass removes the grid column and the cells at index start, so end-start columns go.
        for(int i = start; i < end; i++) {
            
            // remove gridColumn
            bt.getTableGrid().removeGridColumn(start);
            
            // remove texts on the column
            for (Iterator it = bt.getTableRowList().iterator(); it.hasNext();) {
                TableRow row = (TableRow) it.next();
                TableCell tcell = row.getTableCellList().get(start);
    
                Integer span = tcell.getGridSpan();
                // Removing a spanning cell: its right neighbour becomes the spanning cell with one
                // less GridSpan. This relies on start+1 existing.
                if (span > 1) {
                    TableCell srcCell = row.getTableCellList().get(start + 1);
                    srcCell.setHorizontalMerge(false);
                    srcCell.setGridSpan(span - 1);
                } else {
                    // Removing a merged cell: the nearest spanning cell to the left shrinks by
                    // one; if none is found, no span changes.
                    if (tcell.isHorizontalMerge()) {
                        int ts = start - 1;
                        TableElementList cellList = row.getTableCellList();
                        do {
                            TableCell tmpCell = (TableCell) cellList.get(ts);
                            if (tmpCell.getGridSpan() > 1) {
                                tmpCell.setGridSpan(tmpCell.getGridSpan() - 1);
                                break;
                            }
                        } while (--ts >= 0);
                    }
                }
                // remove a cell on the column
                row.removeTableCell(start);
            }
        }
        // Table width is recomputed from the remaining grid columns. For example, removing 100
        // from 100, 200 and 300 leaves 500.
        Long width = 0L;
        for (Iterator it = bt.getTableGrid().getGridColumnList().iterator(); it.hasNext();) {
            TableGridColumn gridCol = (TableGridColumn) it.next();
            width += gridCol.getWidth().getValue();
        }
        
        BoundsRectangle tableRect = bt.getTableBounds();
        tableRect.setWidth(width.intValue());
        bt.setBounds(tableRect);
        bt.fireTableCellChangeEvent();
        int cs = (start >= bt.getColumnSize()) ? start - 1 : start;
    }
    
    /**
     * Give the same width of columns within the selection.
     * @param bt            The table structure should change.
     * @param beltranView   The the view displaying the table should change.
     */
    static void equalizeColumnWidths(Beltran bt, BeltranView beltranView) {
        TableSelection selection = TableSelection.of(bt);
        int startCol;
        int endCol;
        // Selecting everything overrides any cell selection; the range is [startCol, endCol).
        boolean isAllSelected = beltranView.getSelectionModel().isAllSelected();
        // Determines the range to equalize.
        if (isAllSelected) {
            startCol = 0;
            endCol = bt.getColumnSize();
        } else {
            boolean hasCellSelection = selection.hasSelection();
            // If a single column of several rows was selected, do nothing.
            if (hasCellSelection && (selection.getColumnCount() == 1) && (selection.getRowCount() > 1)) {
                return;
            }
            // Only a selection spanning more than one column narrows the range. No selection, or a
            // single cell, equalizes the whole table.
            startCol = (hasCellSelection && selection.getColumnCount() > 1) ? selection.getFirstColumn() : 0;
            endCol = (hasCellSelection && selection.getColumnCount() > 1) ? (selection.getFirstColumn() + selection.getColumnCount()) : bt.getColumnSize();
        }
        
        // Calculates average of width.
        Long averageWidth = 0L;
        TableElementList gridColList = bt.getTableGrid().getGridColumnList();
        for (int i = startCol; i < endCol; i++) {
            averageWidth += ((TableGridColumn) gridColList.get(i)).getWidth().getValue();
        }
        // Integer division truncates. For example, 100 and 101 average to 100, so the table total
        // can shrink by one per column.
        averageWidth = averageWidth / (endCol - startCol);
        
        // Sets average of width.
        for (int i = startCol; i < endCol; i++) {
            TableGridColumn gridCol = (TableGridColumn) gridColList.get(i);
            gridCol.setWidth(STCoordinate.valueOf(averageWidth));
        }
        
        // The sum covers all columns, not just the range, because truncation can change the table
        // total.
        Long newWidth = 0L;
        for (Iterator it = gridColList.iterator(); it.hasNext();) {
            TableGridColumn gridCol = (TableGridColumn) it.next();
            newWidth += gridCol.getWidth().getValue();
        }
        
        // Sets BoundsStructure of table.
        BoundsRectangle boundStruct = bt.getTableBounds();
        // The width is set only when it differs, but the event fires either way.
        if (boundStruct.getWidth() != newWidth.longValue()) {
            boundStruct.setWidth(newWidth.intValue());
        }
        bt.fireTableBoundsChangeEvent();
    }
    
    /**
     * Give the same height of rows within the selection.
     * @param bt            The table structure should change.
     * @param beltranView   The the view displaying the table should change.
     */
    static void equalizeRowHeights(Beltran bt, BeltranView beltranView) {
        TableSelection selection = TableSelection.of(bt);
        int startRow;
        int endRow;
        // Selecting everything overrides any cell selection; the range is [startRow, endRow).
        boolean isAllSelected = beltranView.getSelectionModel().isAllSelected();
        // Determines the range to equalize.
        if (isAllSelected) {
            startRow = 0;
            endRow = bt.getRowSize();
        } else {
            boolean hasCellSelection = selection.hasSelection();
            // If a single row of several columns was selected, do nothing.
            if (hasCellSelection && (selection.getRowCount() == 1) && (selection.getColumnCount() > 1)) {
                return;
            }
            // Only a selection spanning more than one row narrows the range. No selection, or a
            // single cell, equalizes the whole table.
            startRow = (hasCellSelection && selection.getRowCount() > 1) ? selection.getFirstRow() : 0;
            endRow = (hasCellSelection && selection.getRowCount() > 1) ? (selection.getFirstRow() + selection.getRowCount()) : bt.getRowSize();
        }
        
        // Calculates average of height.
        Long averageHeight = 0L;
        // Tallest rendered cell height in the range, so rows are never set below it.
        int maxHeight = 0;
        TableElementList rowList = bt.getTableRowList();
        for (int i = startRow; i < endRow; i++) {
            TableRow row = (TableRow) rowList.get(i);
            averageHeight += row.getRowHeight().getValue();
            
            // Track the highest cell height in the range.
            for (Iterator it = row.getTableCellList().iterator(); it.hasNext();) {
                TableCell cell = (TableCell) it.next();
                CellSelection cellSelection = beltranView.getCellSelection(cell);
                int cellHeight = cellSelection.getBounds().height;
                if (cellHeight > maxHeight) {
                    maxHeight = cellHeight;
                }
            }
        }
        // Integer division truncates, as with column widths.
        averageHeight = averageHeight / (endRow - startRow);
        
        // For example, rows of 100 and 200 average 150; if a cell renders at 180, every row gets
        // 180.
        long newHeight = (maxHeight > averageHeight) ? maxHeight : averageHeight;
        
        // Sets the resulting height on each row.
        for (int i = startRow; i < endRow; i++) {
            TableRow row = (TableRow) rowList.get(i);
            row.setRowHeight(STCoordinate.valueOf(newHeight));
        }
        
        // The sum covers all rows so the table height matches after the change.
        Long adjustedHeight = 0L;
        for (Iterator it = rowList.iterator(); it.hasNext();) {
            TableRow row = (TableRow) it.next();
            adjustedHeight += row.getRowHeight().getValue();
        }
        
        // Sets BoundsStructure of table.
        BoundsRectangle boundStruct = bt.getTableBounds();
        // The height is set only when it differs, but the event fires either way.
        if (boundStruct.getHeight() != adjustedHeight.longValue()) {
            boundStruct.setHeight(adjustedHeight.intValue());
        }
        bt.fireTableBoundsChangeEvent();
    }
}
