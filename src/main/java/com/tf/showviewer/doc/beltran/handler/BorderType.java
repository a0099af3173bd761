package com.tf.showviewer.doc.beltran.handler;

/** Kinds of table border a user can apply (toolbar and border drawing). */
public enum BorderType {
	NoBorder, TopBorder, LeftBorder, RightBorder, BottomBorder, DiagonalDownBorder, DiagonalUpBorder, InsideHorizontalBorder, InsideVerticalBorder, InsideBorders, OutsideBorders, AllBorders
}
