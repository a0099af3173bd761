/*
 * Wraps a boolean animation value and exposes its val attribute as a Boolean through getBoolean.
 */
package com.tf.showviewer.doc.anim;

/** A boolean value (p:boolVal). */
public class CTTLAnimVariantBooleanVal extends DocElement {
	public CTTLAnimVariantBooleanVal(String name) {
		super(name);
	}

	public Boolean getValue() {
		return getBoolean("val");
	}
}
