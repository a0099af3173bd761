package com.tf.common.imageutil.util;

import java.awt.Image;
import java.io.IOException;

/** Saves an image to a file by format type (1 JPEG, 4 PNG; see ImageWriterUtil). */
public final class ImageWriter {

	private ImageWriter() {
	}

	public static void write(Image image, String path, int type) throws IOException {
		ImageFileWriter.write(image, path, type);
	}
}
