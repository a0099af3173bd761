/*
 * Reapplies the per-side border settings of one table cell on undo or redo. Each stored map goes
 * from a border side to its line properties. applyBorders walks the map and, for each side, either
 * clears that border or sets it from the properties' line context, always through BorderHandler
 * for the cell at row x, cell y.
 */
package com.tf.show.undo.edit.table;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableLineProperties;
import com.tf.showviewer.doc.beltran.handler.BorderHandler;
import com.tf.showviewer.doc.beltran.handler.BorderType;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.awt.Point;
import java.util.HashMap;
import java.util.Iterator;

class BordersEdit implements TableEdit {
	private Point cellPosition;
	private HashMap undoBorders;
	private HashMap redoBorders;
	final CompositeEdit owner;
	
	BordersEdit(CompositeEdit owner, Point cellPosition, HashMap undoBorders, HashMap redoBorders) {
		this.owner = owner;
		this.cellPosition = cellPosition;
		this.undoBorders = undoBorders;
		this.redoBorders = redoBorders;
	}
	
	public void undo(Beltran table, BeltranView view) {
		if (undoBorders != null) { 
			applyBorders(table, undoBorders);
		}
	}
	
	public void redo(Beltran table, BeltranView view) {
		if (redoBorders != null) { 
			applyBorders(table, redoBorders);
		}
	}

	/**
	 * A side mapped to null is cleared rather than set, so a snapshot taken when a side had no
	 * border removes it again; sides absent from the map are left untouched.
	 */
	private void applyBorders(Beltran table, HashMap borders) {
		for (Iterator i = borders.keySet().iterator(); i.hasNext(); ) {
			BorderType border = (BorderType)i.next();
			TableLineProperties props = (TableLineProperties)borders.get(border);
			if (props == null) {
				BorderHandler.clearBorders(table, cellPosition.x, cellPosition.y, new BorderType[] {border});
			}
			else {
				BorderHandler.setBorders(table, cellPosition.x, cellPosition.y, (props == null) ? null : props.getLineContext(),  new BorderType[] {border});
			}
		}
	}

	public void dispose() {
		cellPosition = null;
		if (undoBorders != null) {
			undoBorders.clear();
		}
		undoBorders = null;
		if (redoBorders != null) {
			redoBorders.clear();
		}
		redoBorders = null;
	}
}
