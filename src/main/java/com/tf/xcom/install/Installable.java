package com.tf.xcom.install;

/** A feature that may need setup work before its first use. */
public interface Installable {

	void install();
}
