package com.tf.showviewer.doc.anim;

/** A rotation (p:animRot), angles in 60000ths of a degree. */
public class CTTLAnimateRotationBehavior extends CTTLBehavior {
	public CTTLAnimateRotationBehavior(String name) {
		super(name);
	}

	public Integer getBy() {
		return getInt("by");
	}

	public Integer getFrom() {
		return getInt("from");
	}

	public Integer getTo() {
		return getInt("to");
	}
}
