package com.tf.common.imageutil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Decodes an image stream with ImageIO, reading every subsampling-th pixel. An undecodable stream
 * gives a 1x1 blank image; the stream is left at its start for another reader.
 */
public class ImageDecoder {

	private final BufferedImage image;

	public ImageDecoder(ImageInputStream in, int subsampling) throws IOException {
		ImageInputStream data = ImageIO.createImageInputStream(new ByteArrayInputStream(new ImageBuffer(in, 0).getBytes()));
		BufferedImage img = null;
		Iterator<ImageReader> readers = ImageIO.getImageReaders(data);
		if (readers.hasNext()) {
			ImageReader reader = readers.next();
			try {
				reader.setInput(data);
				ImageReadParam param = reader.getDefaultReadParam();
				int s = Math.max(1, subsampling);
				param.setSourceSubsampling(s, s, 0, 0);
				img = reader.read(0, param);
			} catch (IOException | RuntimeException e) {
				img = null;
			} finally {
				reader.dispose();
			}
		}
		if (data != null) data.close();
		in.seek(0);
		image = img != null ? img : new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
	}

	public BufferedImage getImage() {
		return image;
	}
}
