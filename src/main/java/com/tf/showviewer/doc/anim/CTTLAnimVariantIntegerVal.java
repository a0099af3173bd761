/*
 * Wraps an integer animation value and exposes its val attribute as an Integer through getInt.
 */
package com.tf.showviewer.doc.anim;

/** An integer value (p:intVal). */
public class CTTLAnimVariantIntegerVal extends DocElement {
	public CTTLAnimVariantIntegerVal(String name) {
		super(name);
	}

	public Integer getValue() {
		return getInt("val");
	}
}
