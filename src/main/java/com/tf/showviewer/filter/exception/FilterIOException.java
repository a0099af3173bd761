package com.tf.showviewer.filter.exception;

/** An I/O failure while a filter read or wrote a document. */
public class FilterIOException extends FilterException {
	private static final long serialVersionUID = 1L;

	public FilterIOException() {
		super("I/O error");
	}

	public FilterIOException(Throwable cause) {
		super(cause);
	}
}
