package com.tf.drawing;

import com.tf.common.control.TFColorChooser;

/** The colours offered by the editor's colour choosers: the page's scheme colours. */
public class DrawingColorSet {
	private final ColorScheme scheme;

	public DrawingColorSet() {
		this(new ColorScheme());
	}

	public DrawingColorSet(ColorScheme scheme) {
		this.scheme = scheme;
	}

	/** The RGB of the scheme colour with the given index (see SchemeColor.getIndex). */
	public int getColor(int index) {
		return scheme.getColor(index).getRGB() & 0xFFFFFF;
	}

	/** Shows the scheme colours of the page (the default scheme for other documents) in the chooser. */
	public void applyTo(TFColorChooser chooser, Object document) {
		ColorScheme cs = document instanceof DrawingContainer ? ((DrawingContainer) document).getColorScheme() : new ColorScheme();
		chooser.setColorSets(cs.getColors(), chooser.getCustomColors());
	}
}
