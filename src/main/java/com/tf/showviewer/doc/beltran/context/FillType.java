package com.tf.showviewer.doc.beltran.context;

/** How a table or cell is filled: not at all, with its own colour or gradient, or by the table style. */
public enum FillType {
	NoFill, SolidFill, GradientFill, TableStyleFill
}
