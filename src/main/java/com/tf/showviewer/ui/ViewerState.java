package com.tf.showviewer.ui;

import com.tf.drawing.FillValue;

/** The text state shown by the colour choosers: the colour of the selected text, null when mixed or none. */
public class ViewerState {
	public FillValue fontColor;
}
