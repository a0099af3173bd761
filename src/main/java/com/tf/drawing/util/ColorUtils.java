package com.tf.drawing.util;

import com.tf.common.control.TFColorChooser;
import com.tf.drawing.ColorRef;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.FillValue;

/** Shows a shape's current colour in a colour chooser. */
public class ColorUtils {
	/** Selects the colour {@code ref} has on {@code shape}; none (-1) when there is no colour. */
	public static void setChooserColor(TFColorChooser cc, ColorRef ref, DrawingShape shape, DrawingContext ctx) {
		cc.setSelectedColor(ref == null || ref.getDrawingColor() == null ? -1 : ref.getDrawingColor().getColor(shape).getRGB() & 0xFFFFFF);
	}

	/** Selects the fill value's colour, resolved for {@code shape}. */
	public static void setChooserColor(TFColorChooser cc, FillValue fill, DrawingShape shape, ColorScheme scheme) {
		cc.setSelectedColor(fill == null ? -1 : fill.getRGB(shape));
	}
}
