package com.tf.showviewer.doc.beltran.handler;

/** Parts of a table the mouse can be over (trackers, lines, text). */
public enum HitType {
	No_Hit, Table_All, Tracker_Main, Tracker_Extra_Top, Tracker_Extra_Left, Tracker_Extra_Right, Tracker_Extra_Bottom, Tracker_Extra_Quarter, Tracker_Sub_Horizontal, Tracker_Sub_Vertical, Line_Inside_Horizontal, Line_Inside_Vertical, Line_Outside_Horizontal, Line_Outside_Vertical, Text_Area, Text_Area_Vertical
}
