package com.tf.showviewer.filter.exception;

/** A document could not be read or written by a filter. */
public class FilterException extends Exception {
	private static final long serialVersionUID = 1L;

	public FilterException() {
	}

	public FilterException(String message) {
		super(message);
	}

	public FilterException(String message, Throwable cause) {
		super(message, cause);
	}

	public FilterException(Throwable cause) {
		super(cause == null ? null : cause.getMessage(), cause);
	}
}
