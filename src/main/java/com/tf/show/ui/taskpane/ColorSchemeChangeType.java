package com.tf.show.ui.taskpane;

/** Why a scheme list's selection changed: the user chose an item, or the selection was set from code. */
public enum ColorSchemeChangeType {
	SELECTED, CHANGE_SELECTEDINDEX
}
