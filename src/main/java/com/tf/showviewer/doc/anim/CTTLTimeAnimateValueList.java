package com.tf.showviewer.doc.anim;

/** The key values of an animation (p:tavLst). */
public class CTTLTimeAnimateValueList extends DocElement {
	public CTTLTimeAnimateValueList(String name) {
		super(name);
	}

	public int getItemCount() {
		return getChildren().size();
	}

	public DocElement getItem(int index) {
		return getChildren().get(index);
	}
}
