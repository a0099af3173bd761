package com.tf.showviewer.doc.beltran.style.context;

/** The parts of a table a table style formats. */
public enum TablePart {
	Whole_Table, Band_1_Horizontal, Band_2_Horizontal, Band_1_Vertical, Band_2_Vertical, First_Colume, Last_Colume,
	First_Row, Last_Row
}
