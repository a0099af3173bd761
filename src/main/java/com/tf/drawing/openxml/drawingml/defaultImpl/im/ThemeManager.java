package com.tf.drawing.openxml.drawingml.defaultImpl.im;

import com.tf.drawing.ImageBag;

import java.util.HashMap;
import java.util.Map;

/** The themes of a document by key, with the document pictures their fills use. */
public class ThemeManager {
	private final Map<String, BaseTheme> themes = new HashMap<String, BaseTheme>();
	private ImageBag imageBag;

	public ThemeManager(ImageBag imageBag) {
		this.imageBag = imageBag;
	}

	/** The theme of the key; a key without one (also null) gets a new default theme. */
	public BaseTheme getTheme(String key) {
		BaseTheme theme = themes.get(key);
		if (theme == null) {
			theme = new Theme();
			themes.put(key, theme);
		}
		return theme;
	}

	public void putTheme(String key, BaseTheme theme) {
		themes.put(key, theme);
	}

	public ImageBag getImageBag() {
		return imageBag;
	}
}
