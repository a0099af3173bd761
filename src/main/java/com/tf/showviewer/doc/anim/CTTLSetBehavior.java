package com.tf.showviewer.doc.anim;

/** Sets an attribute to a value (p:set), e.g. style.visibility to visible. */
public class CTTLSetBehavior extends CTTLBehavior {
	public CTTLSetBehavior(String name) {
		super(name);
	}

	public CTTLAnimVariant getTo() {
		return child("to");
	}
}
