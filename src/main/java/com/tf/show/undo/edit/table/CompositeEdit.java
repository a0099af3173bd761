/*
 * Collects table edits into one unit, so that a single undo or redo step covers several cell or
 * table changes. Each add method wraps its before and after values in a specific edit type and
 * appends it to a list. undo, redo and dispose then walk that list in insertion order.
 */
package com.tf.show.undo.edit.table;

import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.context.FillContext;
import com.tf.showviewer.doc.beltran.simpletype.STTextAnchoringType;
import com.tf.showviewer.doc.beltran.simpletype.STTextVerticalType;
import com.tf.showviewer.slideview.beltranview.BeltranView;

import java.awt.Insets;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Groups several table edits that are undone and redone together.
 */
public class CompositeEdit implements TableEdit {
	/**
	 * Insertion order is kept, and undo runs the children in that same order rather than in
	 * reverse, so children that touch the same property are applied in the order they were added.
	 */
	private ArrayList edits = new ArrayList();
	
	CompositeEdit() { }
	
	public static CompositeEdit create() {
		return new CompositeEdit();
	}

	/**
	 * True once any add method has been called on this composite.
	 */
	public boolean hasEdits() {
		return !edits.isEmpty();
	}
	
	public void addTextDirection(Point cell, STTextVerticalType undoState, STTextVerticalType redoState) {
		edits.add(new TextDirectionEdit(this, cell, undoState, redoState));
	}
	
	public void addAnchor(Point cell, STTextAnchoringType undoAnchor, STTextAnchoringType redoAnchor, Boolean undoAnchorCenter, Boolean redoAnchorCenter) {
		edits.add(new AnchorEdit(this, cell, undoAnchor, redoAnchor, undoAnchorCenter, redoAnchorCenter));
	}

	public void addMargins(Point cell, Insets undoMargins, Insets redoMargins) {
		edits.add(new MarginsEdit(this, cell, undoMargins, redoMargins));
	}
	
	public void addFill(FillContext undoFill, FillContext redoFill) {
		edits.add(new FillEdit(this, undoFill, redoFill));
	}

	public void addCellFill(Point cell, FillContext undoFill, FillContext redoFill) {
		edits.add(new CellFillEdit(this, cell, undoFill, redoFill));
	}

	public void addBorders(Point cell, HashMap undoBorders, HashMap redoBorders) {
		edits.add(new BordersEdit(this, cell, undoBorders, redoBorders));
	}

	public void undo(Beltran table, BeltranView view) {
		for (Iterator i = edits.iterator(); i.hasNext(); ) {
			TableEdit edit = (TableEdit)i.next();
			edit.undo(table, view);
		}		
	}

	public void redo(Beltran table, BeltranView view) {
		for (Iterator i = edits.iterator(); i.hasNext(); ) {
			TableEdit edit = (TableEdit)i.next();
			edit.redo(table, view);
		}
	}	
	
	/**
	 * Each child is disposed and then the list is dropped; the composite cannot be used afterwards
	 * because edits becomes null.
	 */
	public void dispose() {
		for (Iterator i = edits.iterator(); i.hasNext(); ) {
			TableEdit edit = (TableEdit)i.next();
			edit.dispose();
		}
		edits.clear();
		edits = null;
	}
}
