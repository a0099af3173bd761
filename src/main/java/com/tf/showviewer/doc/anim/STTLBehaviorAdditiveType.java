/*
 * Pairs each additive mode with its XML token; text matching no token leaves getAdditive returning
 * null.
 */
package com.tf.showviewer.doc.anim;

/** Additive modes of a behavior (ST_TLBehaviorAdditiveType). */
public enum STTLBehaviorAdditiveType {
	BASE("base"), SUM("sum"), REPL("repl"), MULT("mult"), NONE("none");

	private final String value;

	STTLBehaviorAdditiveType(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
