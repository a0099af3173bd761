package com.tf.showviewer.doc.anim;

/** A list of time nodes (p:tnLst, p:childTnLst, p:subTnLst). */
public class CTTimeNodeList extends DocElement {
	public CTTimeNodeList(String name) {
		super(name);
	}

	/** The first time node of the list (the root node of p:tnLst). */
	public DocElement getTimeNode() {
		return getChildren().isEmpty() ? null : getChildren().get(0);
	}
}
