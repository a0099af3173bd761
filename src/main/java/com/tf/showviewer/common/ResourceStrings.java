package com.tf.showviewer.common;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import com.tf.showviewer.util.ShowUtil;

/** English UI strings of the presentation editor by IDS_* key, from the ResourceStrings bundle. */
public class ResourceStrings {
	private static ResourceBundle bundle;

	public static ResourceBundle getInstance() {
		if (bundle == null)
			bundle = ResourceBundle.getBundle("com.tf.showviewer.common.ResourceStrings", ShowUtil.getLocale(), ResourceStrings.class.getClassLoader());
		return bundle;
	}

	/** The text of {@code key}; the key itself when the bundle has none. */
	public static String getString(String key) {
		try {
			return getInstance().getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/** The text of {@code key} without its '&' mnemonic marker, for labels. */
	public static String getLabel(String key) {
		return getString(key).replace("&", "");
	}
}
