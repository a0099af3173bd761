package com.tf.showviewer.doc.beltran;

import com.tf.showviewer.doc.beltran.style.factory.TableStyleId;
import com.tf.showviewer.doc.beltran.style.factory.TableStyleKey;

/** The a:tableStyleId of a table: a built-in style, or the GUID of a style the document brings. */
public class TableStyleID {
	private final TableStyleId builtIn;
	private final String temporaryId;

	public TableStyleID(TableStyleKey key) {
		builtIn = key instanceof TableStyleId ? (TableStyleId) key : TableStyleId.forId(key.getId());
		temporaryId = builtIn == null ? key.getId() : null;
	}

	/** The built-in style, or null when the id is not one of them. */
	public TableStyleId getTableStyleID() {
		return builtIn;
	}

	public String getTemporaryTableStyleID() {
		return temporaryId;
	}

	public String getId() {
		return builtIn != null ? builtIn.getId() : temporaryId;
	}
}
