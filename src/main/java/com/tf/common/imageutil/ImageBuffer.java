package com.tf.common.imageutil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;

/**
 * Encoded image bytes with their format type (0 GIF, 1 JPEG, 2/5/11 WMF, 3/6 BMP, 4 PNG,
 * 7/12 EMF, 8/10 JPEG, 9 TIFF). The decoded image is made on first use.
 */
public class ImageBuffer {

	private final byte[] bytes;
	private final int type;
	private BufferedImage image;

	public ImageBuffer(byte[] bytes, int type) {
		this.bytes = bytes;
		this.type = type;
	}

	/** Reads the stream from its start to its end. */
	public ImageBuffer(ImageInputStream in, int type) throws IOException {
		this(readAll(in), type);
	}

	private static byte[] readAll(ImageInputStream in) throws IOException {
		in.seek(0);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	public byte[] getBytes() {
		return bytes;
	}

	public int getType() {
		return type;
	}

	/** A fresh stream over the bytes. */
	public InputStream getData() {
		return new ByteArrayInputStream(bytes);
	}

	/** The decoded image, or null when ImageIO cannot read the format (metafiles). */
	public BufferedImage getImage() {
		if (image == null) {
			try {
				image = ImageIO.read(getData());
			} catch (IOException e) {
				return null;
			}
		}
		return image;
	}
}
