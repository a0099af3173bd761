package com.tf.showviewer.doc.anim;

/** Transform types of a behavior (ST_TLBehaviorTransformType). */
public enum STTLBehaviorTransformType {
	TEXT("pt"), IMAGE("img");

	private final String value;

	STTLBehaviorTransformType(String value) {
		this.value = value;
	}

	public String toString() {
		return value;
	}
}
