package com.tf.io.custom;

import java.io.IOException;

/** A failure reported by a custom (server) file system; its message is meant for the user. */
public class CustomIOException extends IOException {

	private static final long serialVersionUID = 1L;

	public CustomIOException(String message) {
		super(message);
	}
}
