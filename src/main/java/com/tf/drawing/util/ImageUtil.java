package com.tf.drawing.util;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;

import javax.imageio.ImageIO;

import com.tf.common.imageutil.ImageBuffer;

/** Image format helpers for inserted pictures (types as in ImageBuffer: 0 GIF, 1 JPEG, 2 WMF, 3 BMP, 4 PNG, 7 EMF, 9 TIFF). */
public class ImageUtil {
	/** The image type of a format name or file extension such as "png" or ".JPG"; PNG when unknown. */
	public static int getImageType(String format) {
		String f = format == null ? "" : format.toLowerCase(Locale.ENGLISH).replace(".", "");
		switch (f) {
		case "gif": return 0;
		case "jpg": case "jpeg": return 1;
		case "wmf": return 2;
		case "bmp": return 3;
		case "emf": return 7;
		case "tif": case "tiff": return 9;
		default: return 4;
		}
	}

	/** The image re-encoded as PNG. */
	public static ImageBuffer convert(ImageBuffer image) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image.getImage(), "png", out);
		return new ImageBuffer(out.toByteArray(), 4);
	}

	/** The image's size in twips (15 to a pixel at 96 dpi); empty when it cannot be decoded. */
	public static Dimension getImageSize(ImageBuffer image) {
		BufferedImage i = image == null ? null : image.getImage();
		return i == null ? new Dimension() : new Dimension(i.getWidth() * 15, i.getHeight() * 15);
	}
}
