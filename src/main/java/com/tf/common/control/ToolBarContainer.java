package com.tf.common.control;

/** A toolbar control that holds child items (a drop-down menu); removeAll releases them. */
public interface ToolBarContainer {
	void removeAll();
}
