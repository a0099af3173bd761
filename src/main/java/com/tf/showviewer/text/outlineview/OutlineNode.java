package com.tf.showviewer.text.outlineview;

/** A node of the outline: a slide title (type 1) or a body paragraph (type 2). */
public class OutlineNode {
	public static final int TITLE = 1, BODY = 2;
	private final int type;

	public OutlineNode(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
