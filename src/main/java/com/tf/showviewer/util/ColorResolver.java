package com.tf.showviewer.util;

import com.tf.showviewer.doc.ColorScheme;
import com.tf.showviewer.doc.drawingmodel.ColorValue;

/** Turns scheme colour references into colours. */
public class ColorResolver {
	/** The colour of scheme slot {@code index}; when the slot is unset (-1) the fallback slot {@code secondary} is used. */
	public static ColorValue resolve(ColorScheme scheme, int index, int secondary) {
		return new ColorValue(scheme.getColor(index >= 0 ? index : secondary));
	}
}
