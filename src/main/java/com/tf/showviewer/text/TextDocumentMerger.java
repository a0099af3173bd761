package com.tf.showviewer.text;

/** Merges the texts of merged table cells into one. */
public final class TextDocumentMerger {
	private TextDocumentMerger() {
	}

	public static TextTransferData merge(TextTransferData[] texts) {
		return ShowTextUtil.merge(texts);
	}
}
