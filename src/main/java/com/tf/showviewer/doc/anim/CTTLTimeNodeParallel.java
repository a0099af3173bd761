package com.tf.showviewer.doc.anim;

/** A parallel time node (p:par): its children run together. */
public class CTTLTimeNodeParallel extends DocElement {
	public CTTLTimeNodeParallel(String name) {
		super(name);
	}

	public CTTLCommonTimeNodeData getCommonTimeNode() {
		return child("cTn");
	}
}
