/*
 * Applies fill, text anchoring and cell margins to a table, either to the single cell behind a
 * cell selection or to the table's cells. When the table reports a selection, only its selected
 * cells are changed; otherwise every cell is. Each change is made directly on the table model and
 * is also recorded in the given CompositeEdit as an old/new pair keyed by a Point whose x is the
 * row and y is the column. Margin changes may also widen grid columns, after which the table's
 * bounds width is recomputed from the grid.
 */
package com.tf.show.slideview.drawingview.beltran.handler;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.CellFormatSpec;
import com.tf.drawing.DrawingElement;
import com.tf.drawing.FillSource;
import com.tf.show.undo.edit.table.CompositeEdit;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableCellProperties;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableGrid;
import com.tf.showviewer.doc.beltran.TableGridColumn;
import com.tf.showviewer.doc.beltran.TableProperties;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.context.FillContext;
import com.tf.showviewer.doc.beltran.handler.BeltranHandlerBase;
import com.tf.showviewer.doc.beltran.handler.CellLocator;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;
import com.tf.showviewer.doc.beltran.simpletype.STTextAnchoringType;
import com.tf.showviewer.slideview.beltranview.BeltranView;
import com.tf.showviewer.text.CellSelection;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;

public class TableCellFormat extends BeltranHandlerBase {

	/**
	 * Apply fill to a Table. 
	 * This can apply fill to a cell or entire Table.
	 */
	public static void applyFill(BeltranView view, Beltran beltran, FillSource newFillSource, CompositeEdit compositeEdit) {
				
		// get new FillContext
        FillContext toFillContext = createFillContext(newFillSource);

        // A cell selection is handled apart from the table loop because only that one cell is
        // changed, and its position comes from the view.
        DrawingElement element = view.getSelectedElement();
		
        if (element.isCellSelection()) {
        	
        	TableCell tableCell = view.getCellAt((CellSelection) element);
        	// The old fill is copied before it is replaced so that the recorded old state cannot
        	// be altered through the cell afterwards.
        	FillContext oldFillContext = tableCell.getTableCellProperties().getFillContext().copy();        	
        	
        	// Every changed cell is given the same toFillContext object, while each edit entry
        	// receives its own copy.
        	tableCell.getTableCellProperties().setFillContext(toFillContext);
        	
        	compositeEdit.addCellFill(view.getSelectedCellPoint(), oldFillContext, toFillContext.copy());        	
            
        } else {
        	
        	// The loop visits every cell, from row 0 to getRowSize() and column 0 to
        	// getColumnSize(), but it skips unselected cells only when the table has a selection.
        	TableSelection selection = TableSelection.forTable(beltran);
            TableElementList rows = beltran.getTableRowList();
            
            for (int row = 0; row < beltran.getRowSize(); row++) {
                
            	TableRow tableRow = (TableRow) rows.get(row);
                TableElementList cells = tableRow.getTableCellList();
                
                for (int column = 0; column < beltran.getColumnSize(); column++) {
                    
                	TableCell tableCell = (TableCell) cells.get(column);
                	if (selection.hasSelection() && !tableCell.isSelected()) {
                		continue;
                	}
                	
                	FillContext oldFillContext = tableCell.getTableCellProperties().getFillContext().copy();                	
                	
                	tableCell.getTableCellProperties().setFillContext(toFillContext);
                	
                	compositeEdit.addCellFill(new Point(row, column), oldFillContext, toFillContext.copy());
                }
            }
        }	
		
	}
	
	/**
	 * Apply fill to Table. 
	 */
	public static void applyTableFill(BeltranView view, Beltran beltran, FillSource newFillSource, CompositeEdit compositeEdit) {
		
		// get new FillContext
        FillContext toFillContext = createFillContext(newFillSource);
        
        TableProperties tableProperties = beltran.getTableProperties();
        // A table with no fill of its own is recorded with a null old fill rather than a copy.
        FillContext oldFillContext = tableProperties.getFillContext() != null ?
        						tableProperties.getFillContext().copy() : null;        
        
        tableProperties.setFillContext(toFillContext);
        
        compositeEdit.addFill(oldFillContext, toFillContext.copy());
        
	}
	
	/**
	 * apply a certain TextAnchoringType to the table.
	 * 
	 * @param view
	 * @param beltran
	 * @param anchor
	 * @param anchorCenter 
	 * @param compositeEdit
	 */
	public static void applyAnchor(BeltranView view, Beltran beltran, STTextAnchoringType anchor, Boolean anchorCenter, CompositeEdit compositeEdit) {
		// Unlike applyFill, the cell case finds the cell's position with CellLocator from the
		// table itself rather than asking the view.
		DrawingElement element = view.getSelectedElement();
		TableSelection selection = null;
		
		if (element.isCellSelection()) {
			TableCell tableCell = view.getCellAt((CellSelection) element);
			Point cellPoint = CellLocator.locate(beltran, tableCell);
			STTextAnchoringType oldAnchor = tableCell.getTableCellProperties().getAnchor();
			// The old anchorCenter is read only when the caller is changing it; otherwise null is
			// recorded, which matches the property being left as it was.
			Boolean oldAnchorCenter = anchorCenter != null ? tableCell.getTableCellProperties().getAnchorCenter() : null;
			
			tableCell.getTableCellProperties().setAnchor(anchor);
			if (anchorCenter != null) {
				tableCell.getTableCellProperties().setAnchorCenter(anchorCenter);				
			}
			compositeEdit.addAnchor(cellPoint, oldAnchor, anchor, oldAnchorCenter, anchorCenter);
		}
		else {
			selection = TableSelection.forTable(beltran);
			TableElementList rowList = beltran.getTableRowList();
            
            for (int row = 0; row < beltran.getRowSize(); row++) {
                
            	TableRow tableRow = (TableRow) rowList.get(row);
                TableElementList cells = tableRow.getTableCellList();
                
                for (int column = 0; column < beltran.getColumnSize(); column++) {
                    
                	TableCell tableCell = (TableCell) cells.get(column);
                	if (selection.hasSelection() && !tableCell.isSelected()) {
                		continue;
                	}
                	STTextAnchoringType oldAnchor = tableCell.getTableCellProperties().getAnchor();
                	Boolean oldAnchorCenter = anchorCenter != null ? tableCell.getTableCellProperties().getAnchorCenter() : null;
                			
                	tableCell.getTableCellProperties().setAnchor(anchor);
                	if (anchorCenter != null) {
	                	tableCell.getTableCellProperties().setAnchorCenter(anchorCenter);                		
                	}                	
                	compositeEdit.addAnchor(new Point(row, column), oldAnchor, anchor, oldAnchorCenter, anchorCenter);
                }                
            }         
		}
		// The bounds event is fired once, after all cells have been changed, because a new anchor
		// can move text inside the cells.
		beltran.fireTableBoundsChangeEvent();
	}
	
	public static void applyAnchorFlags(BeltranView view, Beltran beltran, CellFormatSpec spec, CompositeEdit compositeEdit) {
		// Any anchor mode outside 0 to 5 keeps these defaults, top with no centering. Modes 3 to 5
		// repeat modes 0 to 2 and add centering; for example, mode 4 gives Center with
		// anchorCenter TRUE. anchorCenter is never null here, so applyAnchor always sets it.
		STTextAnchoringType anchor = STTextAnchoringType.Top;
		Boolean anchorCenter = Boolean.FALSE;
		switch (spec.getAnchorMode()){
		case 0:
			anchor = STTextAnchoringType.Top;
			break;
		case 1:
			anchor = STTextAnchoringType.Center;
			break;
		case 2:
			anchor = STTextAnchoringType.Bottom;
			break;
		case 3:
			anchor = STTextAnchoringType.Top;
			anchorCenter = Boolean.TRUE;
			break;
		case 4:
			anchor = STTextAnchoringType.Center;
			anchorCenter = Boolean.TRUE;
			break;
		case 5:
			anchor = STTextAnchoringType.Bottom;
			anchorCenter = Boolean.TRUE;
			break;
		}
		applyAnchor(view, beltran, anchor, anchorCenter, compositeEdit);
	}
	
	/**
	 * apply the anchor and margin flags of <tt>spec</tt>
	 * 
	 * @param view
	 * @param beltran
	 * @param spec
	 */
	public static void applyCellFlags(BeltranView view, Beltran beltran, CellFormatSpec spec, CompositeEdit compositeEdit) {
		
		// The anchor and margin flags are independent, so either one, both or neither may be
		// applied, and anchors are always applied before margins.
		if (spec.hasFlag(CellFormatSpec.ANCHOR_FLAG)) {
			applyAnchorFlags(view, beltran, spec, compositeEdit);
		}        
        
		if (spec.hasFlag(CellFormatSpec.MARGIN_FLAG)) {
			applyMargins(view, beltran, spec, compositeEdit);
		}
	}
	
	private static void applyMargins(BeltranView view, Beltran beltran, CellFormatSpec spec, CompositeEdit compositeEdit) {
		Insets margins = spec.getMargins();
		if (view.getSelectedElement().isCellSelection()) {			
			Point cellPoint = view.getSelectedCellPoint();
			
			// The margins go in first so that the column check that follows compares against the
			// new left and right margins.
			applyCellMargins(beltran, cellPoint, margins, compositeEdit);
			adjustColumnWidth(beltran, cellPoint, margins, compositeEdit);
		}
		else {
			TableSelection selection = TableSelection.forTable(beltran);
			TableElementList rowList = beltran.getTableRowList();
            
            for (int row = 0; row < beltran.getRowSize(); row++) {
                
            	TableRow tableRow = (TableRow) rowList.get(row);
                TableElementList cells = tableRow.getTableCellList();
                
                for (int column = 0; column < beltran.getColumnSize(); column++) {
                    
                	TableCell tableCell = (TableCell) cells.get(column);
                	if (selection.hasSelection() && !tableCell.isSelected()) {
                		continue;
                	}
                	Point cellPoint = new Point(row, column);
                	applyCellMargins(beltran, cellPoint, margins, compositeEdit);
                	adjustColumnWidth(beltran, cellPoint, margins, compositeEdit);
                }                
            }
		}
		// The bounds keep their position and height from the bounds provider, and only the width
		// is replaced by the sum of all grid column widths. For example, columns of 100 and 250
		// give a width of 350.
		Rectangle bounds = view.getBoundsContext().getBoundsProvider().getBounds();
		Long sum = new Long(0);
		for (Iterator i = beltran.getTableGrid().getGridColumnList().iterator(); i.hasNext();) {
			TableGridColumn column = (TableGridColumn)i.next();
			sum += column.getWidth().getValue();
		}
		bounds.width = sum.intValue();
		beltran.setBounds(new BoundsRectangle(bounds));
	}
	
	/**
	 *  adjust column width. each column size should be bigger than 
	 * requested margin.
	 */
	private static void adjustColumnWidth(Beltran beltran, Point cell, Insets margins, CompositeEdit compositeEdit) {
		TableGrid tableGrid = beltran.getTableGrid();
		// cell.y is the column index, because cell points are built as (row, column).
		TableGridColumn column = tableGrid.getGridColumnList().get(cell.y);
		long colWidth = column.getWidth().getValue();
		// Only the horizontal margins constrain the width. For example, left 50 and right 70
		// require 120: a 100-wide column becomes 120 plus getColumnPadding(), while a column of
		// 120 or more stays as it is.
		int requiredWidth = margins.left + margins.right;
		if (colWidth < requiredWidth) {
			column.setWidth(STCoordinate.valueOf(requiredWidth + getColumnPadding()));
			// The grid is set back on the table after the column has been modified in place.
			beltran.setTableGrid(tableGrid);
		}
	}
	
	private static void applyCellMargins(Beltran beltran, Point cellPoint, Insets margins, CompositeEdit compositeEdit) {		
		TableRow tableRow = beltran.getTableRowList().get(cellPoint.x);
		TableCell tableCell = tableRow.getTableCellList().get(cellPoint.y);
		TableCellProperties prop = tableCell.getTableCellProperties();
		STCoordinate prevLM = prop.getLeftMargin(); 
        STCoordinate prevRM = prop.getRightMargin();
        STCoordinate prevTM = prop.getTopMargin();
        STCoordinate prevBM = prop.getBottomMargin();
        // Any margin the cell does not define keeps the value that createInsets() supplies in the
        // recorded old margins.
        Insets oldMargins = createInsets();
        if (prevLM != null) {
        	oldMargins.left = prevLM.getValue().intValue();
        }
        if (prevRM != null) {
        	oldMargins.right = prevRM.getValue().intValue();
        }
        if (prevTM != null) {
        	oldMargins.top = prevTM.getValue().intValue();
        }
        if (prevBM != null) {
        	oldMargins.bottom = prevBM.getValue().intValue();
        }
        // All four margins are overwritten, including those that the cell left undefined before.
        prop.setLeftMargin(STCoordinate.valueOf(Integer.valueOf(margins.left).longValue()));
        prop.setRightMargin(STCoordinate.valueOf(Integer.valueOf(margins.right).longValue()));
        prop.setTopMargin(STCoordinate.valueOf(Integer.valueOf(margins.top).longValue()));
        prop.setBottomMargin(STCoordinate.valueOf(Integer.valueOf(margins.bottom).longValue()));
        compositeEdit.addMargins(cellPoint, oldMargins, margins);
        
	}
}
