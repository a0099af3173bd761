package com.tf.showviewer.doc.anim;

/** Slide transition speeds (ST_TransitionSpeed); the ordinal is the speed stored in a Transition. */
public enum STTransitionSpeed {
	SLOW("slow"), MEDIUM("med"), FAST("fast");

	private final String value;

	STTransitionSpeed(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
