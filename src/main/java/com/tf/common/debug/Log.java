package com.tf.common.debug;

import java.util.logging.Level;

/** Short logging front end by {@link LogCategory}, writing through the same loggers as {@link DebugLog}. */
public final class Log {

	private Log() {
	}

	public static void error(LogCategory c, String msg, Throwable t) {
		DebugLog.write("com.tf." + c.name().toLowerCase(java.util.Locale.ENGLISH), Level.SEVERE, msg, t);
	}
}
