package com.tf.showviewer.doc.anim;

/** Accumulate modes of a behavior (ST_TLBehaviorAccumulateType). */
public enum STTLBehaviorAccumulateType {
	NONE("none"), ALWAYS("always");

	private final String value;

	STTLBehaviorAccumulateType(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
