package com.tf.common.imageutil.reader;

import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.IOException;

import javax.swing.JLabel;
import javax.imageio.stream.ImageInputStream;

import com.tf.common.imageutil.ImageBuffer;

/**
 * Second-chance decoder for streams ImageIO rejects: decodes with the AWT toolkit (GIF, JPEG,
 * PNG, XBM) and scales down by the subsampling factor. An undecodable stream gives null.
 */
public class FallbackImageReader {

	private final Image image;

	public FallbackImageReader(ImageInputStream in, int subsampling) throws IOException {
		Image img = Toolkit.getDefaultToolkit().createImage(new ImageBuffer(in, 0).getBytes());
		MediaTracker tracker = new MediaTracker(new JLabel());
		tracker.addImage(img, 0);
		try {
			tracker.waitForID(0);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (tracker.isErrorID(0) || img.getWidth(null) <= 0) {
			img = null;
		} else if (subsampling > 1) {
			img = img.getScaledInstance(Math.max(1, img.getWidth(null) / subsampling), -1, Image.SCALE_SMOOTH);
		}
		in.seek(0);
		image = img;
	}

	public Image getImage() {
		return image;
	}
}
