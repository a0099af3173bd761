package com.tf.show.documentview.editor.drawingcontrol.table;

/** The edge or corner handle of a cell that the table pen is over. */
enum HandleSide {
	Left, Top, Right, Bottom, LeftTopCorner, RightTopCorner, LeftBottomCorner, RightBottomCorner
}
