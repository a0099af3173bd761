package com.tf.showviewer.doc.anim;

/** A list of time conditions (p:stCondLst, p:endCondLst, p:prevCondLst, p:nextCondLst). */
public class CTTLTimeConditionList extends DocElement {
	public CTTLTimeConditionList(String name) {
		super(name);
	}

	public int getItemCount() {
		return getChildren().size();
	}

	public DocElement getItem(int index) {
		return getChildren().get(index);
	}
}
