/*
 * Pairs each preset class with its XML token, so presetClass="entr" resolves to ENTRANCE;
 * unmatched text gives null.
 */
package com.tf.showviewer.doc.anim;

/** Preset classes of an effect (ST_TLTimeNodePresetClassType). */
public enum STTLTimeNodePresetClassType {
	ENTRANCE("entr"), EXIT("exit"), EMPHASIS("emph"), PATH("path"), VERB("verb"), MEDIACALL("mediacall");

	private final String value;

	STTLTimeNodePresetClassType(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
