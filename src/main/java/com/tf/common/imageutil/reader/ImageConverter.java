package com.tf.common.imageutil.reader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.tf.common.imageutil.ImageBuffer;
import com.tf.common.imageutil.util.ImageWriterUtil;

/** Re-encodes image data into another format type (see ImageBuffer for the type codes). */
public class ImageConverter {

	private final ImageBuffer source;
	private final int targetType;

	public ImageConverter(ImageBuffer source, int targetType) {
		this.source = source;
		this.targetType = targetType;
	}

	/** The data encoded as the target type; IOException when the source cannot be decoded. */
	public ImageBuffer convert() throws IOException {
		BufferedImage img = source.getImage();
		if (img == null) {
			throw new IOException("Cannot decode image of type " + source.getType());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageWriterUtil.write(img, out, targetType);
		return new ImageBuffer(out.toByteArray(), targetType);
	}
}
