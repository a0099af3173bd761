package com.tf.showviewer.doc.anim;

/** Hue directions of a colour animation (ST_TLAnimateColorDirection). */
public enum STTLAnimateColorDirection {
	CLOCKWISE("cw"), COUNTER_CLOCKWISE("ccw");

	private final String value;

	STTLAnimateColorDirection(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
