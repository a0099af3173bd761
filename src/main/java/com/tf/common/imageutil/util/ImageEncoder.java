/*
 * Encodes an AWT image by format type once it has loaded; the path overload opens a file, closes
 * it when done, and delegates to the stream overload, which hands the pixels to ImageWriterUtil.
 */
package com.tf.common.imageutil.util;

import java.awt.Image;
import java.awt.MediaTracker;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.swing.JLabel;

/** Encodes an image (waiting for it to load) to a stream or file by format type (see ImageWriterUtil). */
public final class ImageEncoder {

	private ImageEncoder() {
	}

	public static void write(Image image, OutputStream out, int type)
			throws IOException, ImageEncodingException, InterruptedException {
		MediaTracker tracker = new MediaTracker(new JLabel());
		tracker.addImage(image, 0);
		tracker.waitForID(0);
		// A failed load or an image that reports no width or height throws a checked exception
		// instead of reaching the encoder.
		if (tracker.isErrorID(0) || image.getWidth(null) <= 0 || image.getHeight(null) <= 0) {
			throw new ImageEncodingException("Image has no pixels");
		}
		ImageWriterUtil.write(image, out, type);
	}

	public static void write(Image image, String path, int type)
			throws IOException, ImageEncodingException, InterruptedException {
		try (OutputStream out = new FileOutputStream(path)) {
			write(image, out, type);
		}
	}
}
