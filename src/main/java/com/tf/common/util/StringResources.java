package com.tf.common.util;

import com.tf.common.i18n.LocaleManager;

/** Shared messages (file open/save errors and prompts) from the bundle com.tf.common.resources.StringResources. */
public final class StringResources {

	private static LocalizedBundle bundle;

	private StringResources() {
	}

	private static synchronized LocalizedBundle bundle() {
		if (bundle == null) {
			bundle = LocalizedBundle.getBundle("com.tf.common.resources.StringResources", LocaleManager.getLocale(),
					StringResources.class.getClassLoader());
		}
		return bundle;
	}

	/** The message for key, or the key itself when none exists. */
	public static String getString(String key) {
		return bundle().getString(key);
	}

	/** The message for key with its {0}, {1}... arguments filled in. */
	public static String getString(String key, Object... args) {
		return bundle().getString(key, args);
	}

	public static String format(String key, Object... args) {
		return bundle().getString(key, args);
	}
}
