package com.tf.showviewer.doc.anim;

/** Colour spaces of a colour animation (ST_TLAnimateColorSpace). */
public enum STTLAnimateColorSpace {
	RGB("rgb"), HSL("hsl");

	private final String value;

	STTLAnimateColorSpace(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
