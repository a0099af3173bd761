package com.tf.common.debug;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Logs messages by category and level to java.util.logging (whose default handler prints to stderr). */
public final class DebugLog {

	/** The program's loggers; with a debug switch on they print the debug lines (FINE) too. */
	private static final Logger PROGRAM = Logger.getLogger("com.tf");

	static {
		if (Boolean.getBoolean("tf.show.debug") || Boolean.getBoolean("tf.show.debugButtonEnabled")) {
			PROGRAM.setLevel(Level.FINE);
			for (Handler h : Logger.getLogger("").getHandlers()) {
				h.setLevel(Level.FINE);
			}
		}
	}

	private DebugLog() {
	}

	static void write(String logger, Level level, String msg, Throwable t) {
		Logger l = Logger.getLogger(logger);
		if (l.isLoggable(level)) {
			l.logp(level, null, null, msg == null && t != null ? t.toString() : msg, t);
		}
	}

	private static void write(DebugCategory c, Level level, String msg, Throwable t) {
		write(c.getLoggerName(), level, msg, t);
	}

	public static void trace(DebugCategory c, String msg) {
		write(c, Level.FINEST, msg, null);
	}

	public static void debug(DebugCategory c, String msg) {
		write(c, Level.FINE, msg, null);
	}

	public static void debug(DebugCategory c, String msg, Throwable t) {
		write(c, Level.FINE, msg, t);
	}

	/** An ordinary event, or a handled failure worth keeping in the log. */
	public static void log(DebugCategory c, String msg) {
		write(c, Level.INFO, msg, null);
	}

	public static void log(DebugCategory c, String msg, Throwable t) {
		write(c, Level.INFO, msg, t);
	}

	public static void logMessage(DebugCategory c, String msg) {
		write(c, Level.INFO, msg, null);
	}

	public static void info(DebugCategory c, String msg) {
		write(c, Level.INFO, msg, null);
	}

	public static void warn(DebugCategory c, String msg) {
		write(c, Level.WARNING, msg, null);
	}

	public static void error(DebugCategory c, String msg) {
		write(c, Level.SEVERE, msg, null);
	}

	public static void error(DebugCategory c, String msg, Throwable t) {
		write(c, Level.SEVERE, msg, t);
	}

	/** Reports an unexpected failure. */
	public static void report(DebugCategory c, String msg, Throwable t) {
		write(c, Level.SEVERE, msg, t);
	}
}
