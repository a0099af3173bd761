package com.tf.showviewer.doc.anim;

/** Next actions of a sequence (ST_TLNextActionType). */
public enum STTLNextActionType {
	NONE("none"), SEEK("seek");

	private final String value;

	STTLNextActionType(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
