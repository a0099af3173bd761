package com.tf.showviewer.doc.beltran;

import java.util.ArrayList;

/** An ordered list of table parts (rows, cells or grid columns). */
public class TableElementList<E> extends ArrayList<E> {
	public TableElementList() {
	}

	/** A deep copy: rows, cells and columns are copied with their text. */
	@SuppressWarnings("unchecked")
	public TableElementList<E> copyList() {
		TableElementList<E> l = new TableElementList<>();
		for (E e : this)
			l.add((E) (e instanceof TableRow ? ((TableRow) e).copyRow(true)
					: e instanceof TableCell ? ((TableCell) e).copyCell(true)
					: e instanceof TableElement ? ((TableElement) e).clone() : e));
		return l;
	}
}
