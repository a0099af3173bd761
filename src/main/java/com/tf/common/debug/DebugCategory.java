package com.tf.common.debug;

/** Area of the program a debug message comes from; each has its own logger. */
public enum DebugCategory {
	SHOW;

	/** Logger name of this category, e.g. "com.tf.show". */
	public String getLoggerName() {
		return "com.tf." + name().toLowerCase(java.util.Locale.ENGLISH);
	}
}
