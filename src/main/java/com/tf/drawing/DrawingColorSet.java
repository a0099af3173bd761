package com.tf.drawing;

import com.tf.common.control.TFColorChooser;

/** The colours offered by the editor's colour choosers: the page's scheme colours. */
public class DrawingColorSet {
	/** Shows the scheme colours of the page (the default scheme for other documents) in the chooser. */
	public void applyTo(TFColorChooser chooser, Object document) {
		ColorScheme cs = document instanceof DrawingContainer ? ((DrawingContainer) document).getColorScheme() : new ColorScheme();
		chooser.setColorSets(cs.getColors(), chooser.getCustomColors());
	}
}
