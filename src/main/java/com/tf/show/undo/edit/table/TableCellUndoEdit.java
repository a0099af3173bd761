package com.tf.show.undo.edit.table;

import com.tf.drawing.BoundsRectangle;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableGrid;
import com.tf.showviewer.doc.beltran.TableProperties;
import com.tf.showviewer.doc.beltran.handler.TableStyleFlag;
import com.tf.showviewer.doc.beltran.handler.TableStyleOption;
import com.tf.showviewer.doc.beltran.handler.TableUpdater;
import com.tf.showviewer.doc.beltran.style.factory.TableStyleId;
import java.util.ArrayList;
import java.util.List;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * Undo of a table change, made of table edits: the set methods add the edit of one part (grid,
 * rows, bounds, row heights, style, style options, cell formats). begin (captureBefore,
 * recordBefore) notes the table as it is; end (captureAfter, recordAfter) adds edits for the
 * grid, rows, bounds and style options that no set method gave.
 */
public class TableCellUndoEdit extends AbstractUndoableEdit {
	private final Beltran table;
	private final List<TableEdit> edits = new ArrayList<>();
	private TableGrid grid;
	private TableElementList rows;
	private BoundsRectangle bounds;
	private ArrayList<TableStyleOption> options;
	private boolean gridSet, rowsSet, boundsSet, optionsSet, changed = true;

	/** The context (editor context or undo support) and page are not needed: the edit acts on the table. */
	public TableCellUndoEdit(Object context, Object page, Beltran table) {
		this.table = table;
	}

	public void begin() {
		grid = table.getTableGrid().copyTableGrid();
		rows = table.getTableRowList().copyList();
		bounds = table.getTableBounds().copy();
		options = options(table.getTableProperties());
	}

	public void captureBefore() {
		begin();
	}

	public void recordBefore() {
		begin();
	}

	public void end() {
		if (grid == null)
			return;
		if (!gridSet)
			setTableGrids(grid, table.getTableGrid().copyTableGrid());
		if (!rowsSet)
			setRowLists(rows, table.getTableRowList().copyList());
		if (!boundsSet)
			setOutlineBounds(bounds, table.getTableBounds().copy());
		if (!optionsSet)
			edits.add(new TableFlagsEdit(options, options(table.getTableProperties())));
		grid = null;
	}

	public void captureAfter() {
		end();
	}

	public void recordAfter() {
		end();
	}

	public void finishEdit() {
		end();
	}

	public void setTableGrids(TableGrid oldGrid, TableGrid newGrid) {
		gridSet = true;
		edits.add(new TableGridEdit(oldGrid, newGrid));
	}

	public void setGrids(TableGrid oldGrid, TableGrid newGrid) {
		setTableGrids(oldGrid, newGrid);
	}

	public void setGridChange(TableGrid oldGrid, TableGrid newGrid) {
		setTableGrids(oldGrid, newGrid);
	}

	public void recordGrids(TableGrid oldGrid, TableGrid newGrid) {
		setTableGrids(oldGrid, newGrid);
	}

	public void setRowLists(TableElementList oldRows, TableElementList newRows) {
		rowsSet = true;
		edits.add(new RowsEdit(oldRows, newRows));
	}

	public void setRows(TableElementList oldRows, TableElementList newRows) {
		setRowLists(oldRows, newRows);
	}

	public void setRowChange(TableElementList oldRows, TableElementList newRows) {
		setRowLists(oldRows, newRows);
	}

	public void setRowListChange(TableElementList oldRows, TableElementList newRows) {
		setRowLists(oldRows, newRows);
	}

	public void setOutlineBounds(BoundsRectangle oldBounds, BoundsRectangle newBounds) {
		boundsSet = true;
		edits.add(new BoundsEdit(oldBounds, newBounds));
	}

	/** Row heights (Long values, one per row). */
	public void setRowHeights(ArrayList oldHeights, ArrayList newHeights) {
		edits.add(new RowHeightsEdit(oldHeights, newHeights));
	}

	public void recordRowHeights(ArrayList oldHeights, ArrayList newHeights) {
		setRowHeights(oldHeights, newHeights);
	}

	public void setStyleChange(TableStyleId oldStyle, TableStyleId newStyle) {
		edits.add(new TableStyleEdit(oldStyle, newStyle));
	}

	/** Style options before and after (TableStyleFlag or TableStyleOption values). */
	public void setStates(List oldFlags, List newFlags) {
		optionsSet = true;
		edits.add(new TableFlagsEdit(toOptions(oldFlags), toOptions(newFlags)));
	}

	public void setCellEdit(TableEdit edit) {
		addEdit(edit);
	}

	public void addBorderEdit(TableEdit edit) {
		addEdit(edit);
	}

	public void addCompositeEdit(TableEdit edit) {
		addEdit(edit);
	}

	public void addEdit(TableEdit edit) {
		if (edit != null)
			edits.add(edit);
	}

	/** False when nothing changed: the edit then does nothing. */
	public void setChanged(boolean changed) {
		this.changed = changed;
	}

	public boolean isSignificant() {
		return changed;
	}

	public void undo() {
		super.undo();
		if (changed) {
			for (int i = edits.size() - 1; i >= 0; i--)
				edits.get(i).undo(table, null);
			refresh();
		}
	}

	public void redo() {
		super.redo();
		if (changed) {
			for (TableEdit e : edits)
				e.redo(table, null);
			refresh();
		}
	}

	/** The table works on copies, so the edit's states stay as recorded for the next undo or redo. */
	private void refresh() {
		table.setTableGrid(table.getTableGrid().copyTableGrid());
		table.setTableRowList(table.getTableRowList().copyList());
		table.setBounds(table.getTableBounds().copy());
		TableUpdater.clearSelection(table);
		table.fireTableCellChangeEvent();
		table.fireTableBoundsChangeEvent();
	}

	public void die() {
		super.die();
		for (TableEdit e : edits)
			e.dispose();
		edits.clear();
	}

	public String getPresentationName() {
		return "Table";
	}

	private static ArrayList<TableStyleOption> options(TableProperties p) {
		ArrayList<TableStyleOption> l = new ArrayList<>();
		if (p.isFirstRow())
			l.add(TableStyleOption.First_Row);
		if (p.isFirstColumn())
			l.add(TableStyleOption.First_Column);
		if (p.isLastRow())
			l.add(TableStyleOption.Last_Row);
		if (p.isLastColumn())
			l.add(TableStyleOption.Last_Column);
		if (p.isBandedRows())
			l.add(TableStyleOption.Row_Banding);
		if (p.isBandedColumns())
			l.add(TableStyleOption.Column_Banding);
		return l;
	}

	private static ArrayList<TableStyleOption> toOptions(List flags) {
		ArrayList<TableStyleOption> l = new ArrayList<>();
		for (Object f : flags)
			l.add(f instanceof TableStyleFlag ? ((TableStyleFlag) f).toOption() : (TableStyleOption) f);
		return l;
	}
}
