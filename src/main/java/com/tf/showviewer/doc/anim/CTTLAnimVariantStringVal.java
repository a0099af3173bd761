/*
 * Wraps a string animation value and returns its val attribute text unchanged.
 */
package com.tf.showviewer.doc.anim;

/** A string value (p:strVal). */
public class CTTLAnimVariantStringVal extends DocElement {
	public CTTLAnimVariantStringVal(String name) {
		super(name);
	}

	public String getValue() {
		return getAttribute("val");
	}
}
