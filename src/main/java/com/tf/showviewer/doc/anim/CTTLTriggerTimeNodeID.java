package com.tf.showviewer.doc.anim;

/** The time node a condition refers to (p:tn), by id. */
public class CTTLTriggerTimeNodeID extends DocElement {
	public CTTLTriggerTimeNodeID(String name) {
		super(name);
	}

	public Integer getValue() {
		return getInt("val");
	}
}
