package com.tf.show.ui.taskpane.xslideshow;

/** The changes the custom animation pane reports to its observers: effect edits, selection and view changes, and preview requests. */
public enum EffectEventType {
	Add_Effect, Add_Motion_Path, Modify_Effect, Remove_Effect, Remove_Motion_Path, Update_Timing, Select_Effect, Select_Effect_From_List,
	ViewStateChange, Remove_Shapes, DRAWING_SELECTED, DRAWING_DESELECTED, VIEW_MODE, PREVIEW, SELECTED_EFFECT, PLAYING
}
