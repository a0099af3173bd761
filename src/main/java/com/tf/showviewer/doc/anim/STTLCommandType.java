/*
 * Pairs each command type with its XML token; "evt" resolves to EVENT through toString().
 */
package com.tf.showviewer.doc.anim;

/** Command types (ST_TLCommandType). */
public enum STTLCommandType {
	EVENT("evt"), CALL("call"), VERB("verb");

	private final String value;

	STTLCommandType(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
