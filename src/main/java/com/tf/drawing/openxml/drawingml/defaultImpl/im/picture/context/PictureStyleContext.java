package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

import com.tf.drawing.ColorEntry;
import com.tf.drawing.FillSource;

/** A fill style of a theme's format scheme: its colour stops (one for a solid fill, none for no fill). */
public class PictureStyleContext {
	private final ColorEntry[] colorEntries;

	public PictureStyleContext(ColorEntry[] colorEntries) {
		this.colorEntries = colorEntries;
	}

	/** The colour stops; changing an entry of the array changes the fill. */
	public ColorEntry[] getColorEntries() {
		return colorEntries;
	}

	/** The fill in the colour of the first stop; unfilled without stops. */
	public FillSource getFill() {
		FillSource f = new FillSource(colorEntries.length > 0);
		if (colorEntries.length > 0)
			f.setColor(colorEntries[0].getColor());
		return f;
	}
}
