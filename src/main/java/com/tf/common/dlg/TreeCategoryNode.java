package com.tf.common.dlg;

/** A heading in the hyperlink target tree; the Vector that follows it holds its children. It cannot be a link target. */
public class TreeCategoryNode {
	private final String label;

	public TreeCategoryNode(String label) {
		this.label = label;
	}

	public String toString() {
		return label;
	}
}
