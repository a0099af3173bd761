package com.tf.showviewer.doc.anim;

/** Fill modes of a time node (ST_TLTimeNodeFillType). */
public enum STTLTimeNodeFillType {
	REMOVE("remove"), FREEZE("freeze"), HOLD("hold"), TRANSITION("transition");

	private final String value;

	STTLTimeNodeFillType(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
