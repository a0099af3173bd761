package com.tf.show.documentview.editor.htmlparser;

/** A piece of pasted HTML: a text block (its styled text), a table (its rows, HtmlParagraphState) or an image (its source). */
public class HtmlNode {
	public static final int TEXT = 0, TABLE = 1, IMAGE = 2;
	protected final int type;
	protected final Object content;

	public HtmlNode(int type, Object content) {
		this.type = type;
		this.content = content;
	}

	public boolean isText() {
		return type == TEXT;
	}

	public boolean isTable() {
		return type == TABLE;
	}

	public boolean isImage() {
		return type == IMAGE;
	}

	public Object getContent() {
		return content;
	}
}
