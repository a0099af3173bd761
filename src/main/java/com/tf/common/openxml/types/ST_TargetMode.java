package com.tf.common.openxml.types;

/** Whether a relationship target is a part of the package or an outside resource. */
public enum ST_TargetMode {
	INTERNAL("Internal"), EXTERNAL("External");

	private final String value;

	ST_TargetMode(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
