/*
 * Filters TableStyleId.values() by category into a new list each call, keeping registration order,
 * so callers may modify the result freely.
 */
package com.tf.showviewer.doc.beltran.style.factory;

import java.util.ArrayList;

/** Lists the built-in table styles by category. */
public class TableStyleCatalog {
	private TableStyleCatalog() {
	}

	public static ArrayList<TableStyleId> getStyles(TableStyleCategory category) {
		ArrayList<TableStyleId> l = new ArrayList<>();
		for (TableStyleId t : TableStyleId.values())
			if (t.getCategory() == category)
				l.add(t);
		return l;
	}
}
