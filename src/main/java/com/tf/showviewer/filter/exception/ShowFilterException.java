package com.tf.showviewer.filter.exception;

/** A presentation (or template) source could not be read. */
public class ShowFilterException extends FilterException {
	private static final long serialVersionUID = 1L;

	public ShowFilterException(String message, Throwable cause) {
		super(message, cause);
	}
}
