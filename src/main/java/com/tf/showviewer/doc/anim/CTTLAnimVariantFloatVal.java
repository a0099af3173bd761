/*
 * Wraps a float animation value and converts its val attribute text to a Float.
 */
package com.tf.showviewer.doc.anim;

/** A float value (p:fltVal). */
public class CTTLAnimVariantFloatVal extends DocElement {
	public CTTLAnimVariantFloatVal(String name) {
		super(name);
	}

	public Float getValue() {
		String s = getAttribute("val");
		// A missing val gives null, and non-numeric text makes Float.valueOf throw
		// NumberFormatException.
		return s == null ? null : Float.valueOf(s);
	}
}
