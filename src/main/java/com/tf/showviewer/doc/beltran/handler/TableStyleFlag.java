package com.tf.showviewer.doc.beltran.handler;

/** The table style options as chosen in the table style task pane. */
public enum TableStyleFlag {
	First_Row, First_Column, Last_Row, Last_Column, Row_Banding, Column_Banding;

	public TableStyleOption toOption() {
		return TableStyleOption.valueOf(name());
	}
}
