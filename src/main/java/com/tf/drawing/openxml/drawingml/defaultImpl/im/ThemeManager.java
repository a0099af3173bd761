package com.tf.drawing.openxml.drawingml.defaultImpl.im;

import com.tf.drawing.ImageBag;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** The themes of a document by key, with the document pictures their fills use. */
public class ThemeManager {
	private final Map<String, BaseTheme> themes = new LinkedHashMap<String, BaseTheme>();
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

	/** The position of the key's theme among the themes, in the order they were added (created if missing). */
	public int indexOf(String key) {
		getTheme(key);
		return new ArrayList<String>(themes.keySet()).indexOf(key);
	}

	/** The theme at a position (see indexOf), or null. */
	public BaseTheme getTheme(int index) {
		ArrayList<BaseTheme> list = new ArrayList<BaseTheme>(themes.values());
		return index >= 0 && index < list.size() ? list.get(index) : null;
	}

	public ImageBag getImageBag() {
		return imageBag;
	}
}
