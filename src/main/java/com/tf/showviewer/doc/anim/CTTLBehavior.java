package com.tf.showviewer.doc.anim;

/** Base of the behaviors (p:anim, p:set, p:cmd...): they keep their common data in p:cBhvr. */
public abstract class CTTLBehavior extends DocElement {
	public CTTLBehavior(String name) {
		super(name);
	}

	public CTTLCommonBehaviorData getCommonBehavior() {
		return child("cBhvr");
	}

	/** The time node of the behavior (p:cBhvr/p:cTn). */
	public CTTLCommonTimeNodeData getCommonTimeNode() {
		return getCommonBehavior().getCommonTimeNode();
	}
}
