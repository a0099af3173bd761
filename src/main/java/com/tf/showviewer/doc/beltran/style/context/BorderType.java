package com.tf.showviewer.doc.beltran.style.context;

/** The borders a table style part draws. */
public enum BorderType {
	LeftBorder, RightBorder, TopBorder, BottomBorder, InsideHorizontalBorder, InsideVerticalBorder
}
