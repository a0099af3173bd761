package com.tf.xcom.control;

import com.tf.common.control.TFColorChooser;

/** The colour chooser of the toolbars: the common chooser with the same flags, target, count and auto colour. */
public class TFXColorChooser extends TFColorChooser {

	public TFXColorChooser(int flags, int target, int count, boolean autoColor) {
		super(flags, target, count, autoColor);
	}
}
