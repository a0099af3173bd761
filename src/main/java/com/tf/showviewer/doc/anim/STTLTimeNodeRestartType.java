package com.tf.showviewer.doc.anim;

/** Restart modes of a time node (ST_TLTimeNodeRestartType). */
public enum STTLTimeNodeRestartType {
	ALWAYS("always"), WHEN_NOT_ACTIVE("whenNotActive"), NEVER("never");

	private final String value;

	STTLTimeNodeRestartType(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
