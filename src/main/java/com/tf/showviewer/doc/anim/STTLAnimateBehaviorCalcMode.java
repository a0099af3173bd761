package com.tf.showviewer.doc.anim;

/** Calculation modes of an animate behavior (ST_TLAnimateBehaviorCalcMode). */
public enum STTLAnimateBehaviorCalcMode {
	DISCRETE("discrete"), LINEAR("lin"), FORMULA("fmla");

	private final String value;

	STTLAnimateBehaviorCalcMode(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
