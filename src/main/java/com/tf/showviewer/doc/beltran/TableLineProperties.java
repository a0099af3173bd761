package com.tf.showviewer.doc.beltran;

import com.tf.showviewer.doc.beltran.context.LineContext;

/** One border of a cell (a:lnL, lnR, lnT, lnB, lnTlToBr, lnBlToTr) and its line. */
public class TableLineProperties extends TableElement {
	private LineContext lineContext;

	public TableLineProperties(String name) {
		super(name);
	}

	public TableLineProperties(String name, LineContext lineContext) {
		super(name);
		this.lineContext = lineContext;
	}

	public LineContext getLineContext() {
		return lineContext;
	}

	public void setLineContext(LineContext lineContext) {
		this.lineContext = lineContext;
	}

	public Object clone() {
		return new TableLineProperties(name, lineContext == null ? null : lineContext.copy());
	}
}
