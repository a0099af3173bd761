package com.tf.xcom.clipart.event;

import java.util.EventObject;

/** A clip art chosen in the clip-art dialog: its image bytes and format (file extension). */
public class ClipartEvent extends EventObject {
	private final byte[] imageData;
	private final String imageFormat;

	public ClipartEvent(Object source, byte[] imageData, String imageFormat) {
		super(source);
		this.imageData = imageData;
		this.imageFormat = imageFormat;
	}

	public byte[] getImageData() {
		return imageData;
	}

	public String getImageFormat() {
		return imageFormat;
	}
}
