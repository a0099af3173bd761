package com.tf.common.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** A strings bundle (.properties) for a locale; a key it lacks stands for itself. */
public class LocalizedBundle {

	private final ResourceBundle bundle;
	private final Locale locale;

	protected LocalizedBundle(ResourceBundle bundle, Locale locale) {
		this.bundle = bundle;
		this.locale = locale;
	}

	/** Loads the bundle baseName (e.g. "com.tf.show.resources.ShowTaskPaneResource"); a missing bundle gives one with no keys. */
	public static LocalizedBundle getBundle(String baseName, Locale locale, ClassLoader loader) {
		ResourceBundle b = null;
		try {
			b = ResourceBundle.getBundle(baseName, locale, loader);
		} catch (MissingResourceException e) {
			com.tf.common.debug.DebugLog.log(com.tf.common.debug.DebugCategory.SHOW, "Missing bundle " + baseName);
		}
		return new LocalizedBundle(b, locale);
	}

	/** The string for key, or the key itself when the bundle has none. */
	public String getString(String key) {
		if (bundle != null && key != null && bundle.containsKey(key)) {
			return bundle.getString(key);
		}
		return key;
	}

	/** The string for key with {0}, {1}... replaced by args (MessageFormat). */
	public String getString(String key, Object... args) {
		return new MessageFormat(getString(key), locale).format(args);
	}
}
