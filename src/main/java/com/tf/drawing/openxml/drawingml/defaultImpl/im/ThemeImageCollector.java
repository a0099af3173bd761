package com.tf.drawing.openxml.drawingml.defaultImpl.im;

import java.util.ArrayList;

/** Finds the document pictures a theme uses. */
public final class ThemeImageCollector {
	private ThemeImageCollector() {
	}

	/** The picture keys of the theme's blip fills, in the order its relationships number them. */
	public static ArrayList<Integer> collectImageKeys(BaseTheme theme) {
		return ThemeImages.collectImageIndexes(theme);
	}
}
