package com.tf.common.debug;

/** Area of the program a {@link Log} message comes from. */
public enum LogCategory {
	SHOW
}
