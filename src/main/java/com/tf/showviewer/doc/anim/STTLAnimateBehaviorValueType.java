package com.tf.showviewer.doc.anim;

/** Value types of an animate behavior (ST_TLAnimateBehaviorValueType). */
public enum STTLAnimateBehaviorValueType {
	STRING("str"), NUMBER("num"), COLOR("clr");

	private final String value;

	STTLAnimateBehaviorValueType(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
