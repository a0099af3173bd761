package com.tf.showviewer.text;

/** Outline text cut or copied with its bullets. */
public class TextClipData extends BulletTransferData {
	public TextClipData(TextTransferData data) {
		super(data);
	}
}
