package com.tf.common.imageutil.util;

import java.awt.Image;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes an image to a file by format type (see ImageWriterUtil). */
public final class ImageFileWriter {

	private ImageFileWriter() {
	}

	public static void write(Image image, String path, int type) throws IOException {
		try (OutputStream out = new FileOutputStream(path)) {
			ImageWriterUtil.write(image, out, type);
		}
	}
}
