package com.tf.showviewer.text;

/** Bulleted outline text on the clipboard. */
public class BulletTransferData {
	private final TextTransferData data;

	public BulletTransferData(TextTransferData data) {
		this.data = data;
	}

	public TextTransferData getData() {
		return data;
	}
}
