/*
 * Pairs each motion origin with its XML token, so an attribute of "parent" or "layout" resolves
 * here.
 */
package com.tf.showviewer.doc.anim;

/** Origins of a motion behavior (ST_TLAnimateMotionBehaviorOrigin). */
public enum STTLAnimateMotionBehaviorOrigin {
	PARENT("parent"), LAYOUT("layout");

	private final String value;

	STTLAnimateMotionBehaviorOrigin(String value) {
		this.value = value;
	}

	/**
	 * Returns the XML token rather than the constant name; getEnum relies on this.
	 */
	public String toString() {
		return value;
	}
}
