package com.tf.common.control.border;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

/** Borders of the application's controls: a thin one-pixel bevel that marks a hovered or selected item. */
public final class TFBorderFactory {

	private TFBorderFactory() {
	}

	/** A one-pixel bevel of the given BevelBorder type (RAISED or LOWERED). */
	public static Border createBorder(int bevelType) {
		return BorderFactory.createEtchedBorder(bevelType == javax.swing.border.BevelBorder.RAISED
				? EtchedBorder.RAISED : EtchedBorder.LOWERED);
	}
}
