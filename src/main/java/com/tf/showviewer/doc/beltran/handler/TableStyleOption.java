package com.tf.showviewer.doc.beltran.handler;

/** The table style options stored in the table properties (as kept by undo edits). */
public enum TableStyleOption {
	First_Row, First_Column, Last_Row, Last_Column, Row_Banding, Column_Banding
}
