package com.tf.showviewer.doc.beltran;

import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;

/** One column of the table grid (a:gridCol): its width. */
public class TableGridColumn extends TableElement {
	private STCoordinate width = STCoordinate.valueOf(0);

	public TableGridColumn(String name) {
		super(name);
	}

	public STCoordinate getWidth() {
		return width;
	}

	public void setWidth(STCoordinate width) {
		this.width = width;
	}
}
