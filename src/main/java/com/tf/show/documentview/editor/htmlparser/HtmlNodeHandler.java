package com.tf.show.documentview.editor.htmlparser;

import com.tf.showviewer.text.TextTransferData;

/** A text block of pasted HTML, with the source of an image found inside it (null when none). */
public class HtmlNodeHandler extends HtmlNode {
	private String imageSource;

	public HtmlNodeHandler(TextTransferData text) {
		super(TEXT, text);
	}

	public String getImageSource() {
		return imageSource;
	}

	void setImageSource(String src) {
		if (imageSource == null)
			imageSource = src;
	}
}
