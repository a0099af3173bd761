package com.tf.showviewer.doc.anim;

/** A point of a motion or scale behavior (p:from, p:to, p:by), in percent. */
public class CTTLPoint extends DocElement {
	public CTTLPoint(String name) {
		super(name);
	}

	public AnimPercentage getX() {
		return getPercentage("x");
	}

	public AnimPercentage getY() {
		return getPercentage("y");
	}
}
