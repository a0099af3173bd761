/*
 * Pairs each time node kind with its XML token, for reading the nodeType attribute through
 * DocElement.getEnum.
 */
package com.tf.showviewer.doc.anim;

/** Kinds of time node (ST_TLTimeNodeType). */
public enum STTLTimeNodeType {
	/**
	 * Matching uses equals, so it is case-sensitive: "clickeffect" gives null, and only
	 * "clickEffect" gives CLICK_EFFECT.
	 */
	CLICK_EFFECT("clickEffect"), WITH_EFFECT("withEffect"), AFTER_EFFECT("afterEffect"), MAIN_SEQUENCE("mainSeq"), INTERACTIVE_SEQUENCE("interactiveSeq"), CLICK_PARAGRAPH("clickPar"), WITH_GROUP("withGroup"), AFTER_GROUP("afterGroup"), TIMING_ROOT("tmRoot");

	private final String value;

	STTLTimeNodeType(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
