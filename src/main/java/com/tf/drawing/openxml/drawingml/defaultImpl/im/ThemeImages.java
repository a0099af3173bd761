package com.tf.drawing.openxml.drawingml.defaultImpl.im;

import java.util.ArrayList;

/** Finds the document pictures a theme part uses. */
public final class ThemeImages {
	private ThemeImages() {
	}

	/** The picture indexes of the theme's blip fills, in the order its relationships number them. */
	public static ArrayList<Integer> collectImageIndexes(ThemeBase theme) {
		return theme.getFormatScheme() == null ? new ArrayList<Integer>() : new ArrayList<Integer>(theme.getFormatScheme().getImageKeys());
	}
}
