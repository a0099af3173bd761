package com.tf.showviewer.doc.beltran;

import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.CellFormatSpec;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.DrawingContainer;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeBoundsHandler;
import com.tf.showviewer.doc.beltran.handler.TableSelection;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Iterator;

/**
 * A table shape (DrawingML a:tbl in a graphic frame): a column grid, rows of cells and table
 * properties. Lengths are in twips; the shape bounds hold the table's position and size.
 */
public class Beltran extends com.tf.drawing.BaseShape {
	/** The slide the table is on (table code takes a table's document to be its page). */
	@Override
	public com.tf.drawing.DrawingDocument getDocument() {
		return getContainer() instanceof com.tf.drawing.DrawingDocument d ? d : super.getDocument();
	}

	public static final String CELL_CHANGE = "tableCell", BOUNDS_CHANGE = "tableBounds", TEXT_CHANGE = "tableText";

	private TableGrid tableGrid = new TableGrid("tblGrid");
	private TableElementList<TableRow> rows = new TableElementList<>();
	private TableProperties tableProperties = new TableProperties("tblPr");
	private Integer[] viewRowHeights;
	private java.util.List<Point> markedCells;
	private PropertyChangeSupport listeners = new PropertyChangeSupport(this);

	public Beltran() {
	}

	public TableGrid getTableGrid() {
		return tableGrid;
	}

	public void setTableGrid(TableGrid tableGrid) {
		this.tableGrid = tableGrid;
	}

	public TableElementList<TableRow> getTableRowList() {
		return rows;
	}

	@SuppressWarnings("unchecked")
	public void setTableRowList(TableElementList rows) {
		this.rows = rows;
	}

	public TableProperties getTableProperties() {
		return tableProperties;
	}

	public void setTableProperties(TableProperties tableProperties) {
		this.tableProperties = tableProperties;
	}

	public Integer getRowSize() {
		return rows.size();
	}

	public Integer getColumnSize() {
		return tableGrid.getGridColumnList().size();
	}

	/** The live bounds of the table (changing them moves or resizes the table). */
	public BoundsRectangle getTableBounds() {
		BoundsRectangle b = (BoundsRectangle) getSetProperty(BOUNDS);
		if (b == null) {
			b = new BoundsRectangle(0, 0, (int) totalWidth(), (int) totalHeight());
			setBounds(b);
		}
		return b;
	}

	public BoundsRectangle getOutline() {
		return getTableBounds();
	}

	public BoundsRectangle getShape() {
		return getTableBounds();
	}

	/** Gives the table's bounds to writers that ask a shape's handler for them. */
	public ShapeBoundsHandler getHandler() {
		return s -> ((Beltran) s).getTableBounds().getRectangle();
	}

	/** The table's text format (default cell margins when none is set). */
	public CellFormatSpec getTextFormat() {
		CellFormatSpec f = super.getTextFormat();
		return f != null ? f : new CellFormatSpec();
	}

	public DrawingContainer getOwnerDocument() {
		return getContainer();
	}

	/** The colour scheme that theme colours of the table resolve against. */
	public ColorScheme getThemeContext() {
		return getColorScheme();
	}

	/** Row edges (top of each row, then the bottom of the last) as last laid out by the table view (rows grow to fit their text), or null. */
	public Integer[] getRowHeightList() {
		return viewRowHeights;
	}

	public void setRowHeightList(Integer[] heights) {
		viewRowHeights = heights;
	}

	public boolean hasViewValue() {
		return viewRowHeights != null && viewRowHeights.length == rows.size() + 1;
	}

	public long totalWidth() {
		long w = 0;
		for (TableGridColumn c : tableGrid.getGridColumnList())
			w += c.getWidth().getValue();
		return w;
	}

	public long totalHeight() {
		long h = 0;
		for (TableRow r : rows)
			h += r.getRowHeight().getValue();
		return h;
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		listeners.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		listeners.removePropertyChangeListener(l);
	}

	/** Cells were added, removed or merged: views rebuild their cells. */
	/** Stops a view following the table while its structure changes. */
	public void detachView(PropertyChangeListener view) {
		listeners.removePropertyChangeListener(view);
	}

	/** Lets the view follow the table again and brings it up to date. */
	public void attachView(PropertyChangeListener view) {
		listeners.addPropertyChangeListener(view);
		view.propertyChange(new PropertyChangeEvent(this, CELL_CHANGE, null, this));
	}

	/** Remembers the selected cells before an insert that selects the cells it adds. */
	public void markSelection(PropertyChangeListener view) {
		markedCells = TableSelection.get(this).getSelectedCellPoints();
	}

	/** Drops the insert's selection and restores the remembered one. */
	public void clearSelection(PropertyChangeListener view) {
		TableUpdater.clearSelection(this);
		if (markedCells != null)
			new TableUpdater(this).selectCells(markedCells, false);
		markedCells = null;
	}

	public void fireTableCellChangeEvent() {
		viewRowHeights = null;
		listeners.firePropertyChange(CELL_CHANGE, null, this);
	}

	/** Row heights or column widths changed: the bounds take the grid's size, views relayout. */
	public void fireTableBoundsChangeEvent() {
		BoundsRectangle b = getTableBounds();
		b.setWidth((int) totalWidth());
		b.setHeight((int) totalHeight());
		listeners.firePropertyChange(BOUNDS_CHANGE, null, this);
	}

	/** The text of the cell at (row, column) changed. */
	public void fireTableTextChangeEvent(Point cell) {
		listeners.firePropertyChange(TEXT_CHANGE, null, cell);
	}

	/** A deep copy: grid, rows, cells (with text) and properties. */
	public DrawingShape copy() {
		Beltran c = (Beltran) super.copy();
		c.tableGrid = tableGrid.copyTableGrid();
		c.rows = rows.copyList();
		c.tableProperties = (TableProperties) tableProperties.clone();
		c.listeners = new PropertyChangeSupport(c);
		c.viewRowHeights = null;
		for (Iterator<TableRow> it = c.rows.iterator(); it.hasNext();)
			for (TableCell cell : it.next().getTableCellList())
				cell.setSelected(false);
		return c;
	}

	/** Debug view of the table structure as DrawingML-like markup. */
	public String toXMLString() {
		StringBuilder b = new StringBuilder("<a:tbl>\n <a:tblGrid>\n");
		for (TableGridColumn c : tableGrid.getGridColumnList())
			b.append("  <a:gridCol w=\"").append(c.getWidth().getValue()).append("\"/>\n");
		b.append(" </a:tblGrid>\n");
		for (TableRow r : rows) {
			b.append(" <a:tr h=\"").append(r.getRowHeight().getValue()).append("\">\n");
			for (TableCell c : r.getTableCellList()) {
				b.append("  <a:tc");
				if (c.getGridSpan() > 1)
					b.append(" gridSpan=\"").append(c.getGridSpan()).append('"');
				if (c.getRowSpan() > 1)
					b.append(" rowSpan=\"").append(c.getRowSpan()).append('"');
				if (c.isHorizontalMerge())
					b.append(" hMerge=\"1\"");
				if (c.isVerticalMerge())
					b.append(" vMerge=\"1\"");
				String t = c.getTextBody() == null ? "" : c.getTextBody().getDefaultStyledDocument().getString();
				b.append('>').append(t.replace("&", "&amp;").replace("<", "&lt;")).append("</a:tc>\n");
			}
			b.append(" </a:tr>\n");
		}
		return b.append("</a:tbl>").toString();
	}
}
