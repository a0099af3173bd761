/*
 * Reads a colour animation: from and to are generic child elements, by is a typed offset in RGB or
 * HSL, and the colour space and direction come from the clrSpc and dir attributes as enums.
 */
package com.tf.showviewer.doc.anim;

/** A colour animation (p:animClr). */
public class CTTLAnimateColorBehavior extends CTTLBehavior {
	public CTTLAnimateColorBehavior(String name) {
		super(name);
	}

	/**
	 * Unlike from and to, this child is typed, so callers can choose getRgb or getHsl on it.
	 */
	public CTTLByAnimateColorTransform getBy() {
		return child("by");
	}

	public CustomElement getFrom() {
		return child("from");
	}

	public CustomElement getTo() {
		return child("to");
	}

	public STTLAnimateColorSpace getColorSpace() {
		return getEnum(STTLAnimateColorSpace.class, "clrSpc");
	}

	public STTLAnimateColorDirection getDirection() {
		return getEnum(STTLAnimateColorDirection.class, "dir");
	}
}
