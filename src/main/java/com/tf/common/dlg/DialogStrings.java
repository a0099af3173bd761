package com.tf.common.dlg;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** English labels of the common dialogs (DialogStrings.properties); an unknown key is returned as is. */
public class DialogStrings {
	private static ResourceBundle bundle;

	public static String getString(String key, Object... args) {
		String s;
		try {
			if (bundle == null) {
				bundle = ResourceBundle.getBundle("com.tf.common.dlg.DialogStrings");
			}
			s = bundle.getString(key);
		} catch (MissingResourceException e) {
			s = key;
		}
		return args.length == 0 ? s : MessageFormat.format(s, args);
	}
}
