package com.tf.showviewer.doc.anim;

/** A shape target (p:spTgt), by shape id. */
public class CTTLShapeTargetElement extends DocElement {
	public CTTLShapeTargetElement(String name) {
		super(name);
	}

	public Long getShapeId() {
		String s = getAttribute("spid");
		return s == null ? null : Long.valueOf(s);
	}
}
