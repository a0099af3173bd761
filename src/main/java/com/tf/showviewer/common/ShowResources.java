package com.tf.showviewer.common;

/** Menu strings of the drawing menu, with their mnemonics stored under separate IDS_*_MNEMONIC_* keys. */
public class ShowResources {
	public static String getString(String key) {
		return ResourceStrings.getString(key);
	}

	/** The mnemonic letter stored under {@code key}. */
	public static String getMnemonicString(String key) {
		return ResourceStrings.getString(key);
	}
}
