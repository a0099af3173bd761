package com.tf.common.swing;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/** Loads images and icons from the class path; paths are taken from the class-path root. */
public final class ImageLoader {

	private ImageLoader() {
	}

	/** The icon at path, or null when the resource is missing or unreadable. */
	public static Icon getIcon(String path, Class<?> cls) {
		BufferedImage img = read(path, cls);
		return img == null ? null : new ImageIcon(img);
	}

	/** The image at path (with or without a leading "/"), or null when missing or unreadable. */
	static BufferedImage read(String path, Class<?> cls) {
		String name = path.startsWith("/") ? path.substring(1) : path;
		ClassLoader loader = cls.getClassLoader();
		URL url = loader != null ? loader.getResource(name) : ClassLoader.getSystemResource(name);
		if (url == null) {
			return null;
		}
		try {
			return ImageIO.read(url);
		} catch (IOException e) {
			return null;
		}
	}
}
