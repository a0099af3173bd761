package com.tf.common.imageutil.util;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Encodes images through ImageIO by format type: 0 GIF, 3/6 BMP, 4 PNG, 9 TIFF, anything else
 * JPEG. Formats without alpha get a white background.
 */
public final class ImageWriterUtil {

	private ImageWriterUtil() {
	}

	public static void write(Image image, OutputStream out, int type) throws IOException {
		String format = formatName(type);
		boolean alpha = format.equals("png") || format.equals("gif") || format.equals("tiff");
		if (!ImageIO.write(toBufferedImage(image, alpha), format, out)) {
			throw new IOException("No " + format + " encoder");
		}
	}

	public static String formatName(int type) {
		switch (type) {
		case 0:
			return "gif";
		case 3:
		case 6:
			return "bmp";
		case 4:
			return "png";
		case 9:
			return "tiff";
		default:
			return "jpeg";
		}
	}

	/** image as an RGB (or ARGB) buffered image, waiting for toolkit images to load. */
	static BufferedImage toBufferedImage(Image image, boolean alpha) {
		int kind = alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB;
		if (image instanceof BufferedImage && ((BufferedImage) image).getType() == kind) {
			return (BufferedImage) image;
		}
		if (!(image instanceof BufferedImage)) {
			new ImageIcon(image);
		}
		BufferedImage out = new BufferedImage(Math.max(1, image.getWidth(null)), Math.max(1, image.getHeight(null)), kind);
		Graphics2D g = out.createGraphics();
		g.drawImage(image, 0, 0, alpha ? null : Color.WHITE, null);
		g.dispose();
		return out;
	}
}
