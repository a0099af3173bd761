package com.tf.common.awt;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/** Loads images shipped as class-path resources (paths relative to the class's package, or absolute with "/"). */
public final class ImageLoader {

	private ImageLoader() {
	}

	/** The fully loaded image, or null (logged) when the resource is missing or unreadable. */
	public static Image load(String path, Class<?> cls) {
		URL url = cls.getResource(path);
		if (url == null) {
			com.tf.common.debug.DebugLog.log(com.tf.common.debug.DebugCategory.SHOW, "Missing image " + path);
			return null;
		}
		try {
			return ImageIO.read(url);
		} catch (IOException e) {
			com.tf.common.debug.DebugLog.log(com.tf.common.debug.DebugCategory.SHOW, e.getMessage(), e);
			return null;
		}
	}

	public static Image loadImage(String path, Class<?> cls) {
		return load(path, cls);
	}
}
