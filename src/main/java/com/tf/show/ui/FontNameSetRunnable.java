package com.tf.show.ui;

/** Shows a font name in the formatting toolbar's font combo without applying it (run later on the event thread). */
class FontNameSetRunnable implements Runnable {
	final ShowToolbar owner;
	final FontNameComboBox combo;
	final String fontName;

	FontNameSetRunnable(ShowToolbar owner, FontNameComboBox combo, String fontName) {
		this.owner = owner;
		this.combo = combo;
		this.fontName = fontName;
	}

	public void run() {
		if (combo != null) {
			combo.selectWithoutEvent(fontName);
		}
	}
}
