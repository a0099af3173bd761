package com.tf.showviewer.doc.beltran.style.factory;

/** A built-in table style as an entry of a document's style list. */
public class TableStyle extends TableStyleId implements TableStyleEntry {
	TableStyle(String id, String name, TableStyleCategory category) {
		super(id, name, category);
	}

	public boolean isNativeStyle() {
		return false;
	}
}
