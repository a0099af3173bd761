package com.tf.showviewer.doc.beltran.handler;

/** What a border-drawing press hits on a table. */
public enum TableHitType {
	No_Hit, Table_All, Line_Inside_Horizontal, Line_Inside_Vertical, Line_Outside_Horizontal, Line_Outside_Vertical,
	Text_Area, Text_Area_Vertical, Border_Left, Border_Right, Cropping_Left, Cropping_Right, Cropping_Top, Cropping_Bottom
}
