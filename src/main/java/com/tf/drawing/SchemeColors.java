package com.tf.drawing;

import java.awt.Color;

/** The colour scheme (clrScheme) of a theme: its twelve palette colours. */
public class SchemeColors extends ColorPalette {
	public SchemeColors() {
	}

	public SchemeColors(Color[] colors) {
		super(colors);
	}
}
