package com.tf.drawing.openxml.drawingml.defaultImpl.im;

import com.tf.drawing.ExtraColorScheme;

import java.util.ArrayList;
import java.util.List;

/** A full theme (a:theme): named theme elements plus extra colour schemes. */
public class Theme extends NamedTheme implements DrawingContext {
	private final List<ExtraColorScheme> extraColorSchemes = new ArrayList<ExtraColorScheme>();

	public List<ExtraColorScheme> getExtraColorSchemes() {
		return extraColorSchemes;
	}
}
