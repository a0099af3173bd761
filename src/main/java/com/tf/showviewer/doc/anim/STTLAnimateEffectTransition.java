/*
 * Pairs each effect transition with its XML token; DocElement.getEnum matches attribute text
 * against toString().
 */
package com.tf.showviewer.doc.anim;

/** Transitions of an effect behavior (ST_TLAnimateEffectTransition). */
public enum STTLAnimateEffectTransition {
	IN("in"), OUT("out"), NONE("none");

	private final String value;

	STTLAnimateEffectTransition(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
