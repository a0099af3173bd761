package com.tf.common.swing;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads icons from the class path (paths are taken from the class-path root, with or without a
 * leading "/"). An icon strip holds several icons side by side and is cut into cells; a missing
 * strip gives empty (transparent) icons of the cell size, so callers can index the result.
 */
public final class IconLoader {

	private IconLoader() {
	}

	/** The icon at path, or null when the resource is missing or unreadable. */
	public static Icon getIcon(String path, Class<?> cls) {
		BufferedImage img = ImageLoader.read(path, cls);
		return img == null ? null : new ImageIcon(img);
	}

	/** Cuts the strip at path into square icons of the given size. */
	public static Icon[] loadIcons(String path, int size, Class<?> cls) {
		return loadIcons(path, cls, 0, size, size);
	}

	/** Cuts the strip at path into icons of width x height. */
	public static Icon[] loadIcons(String path, Class<?> cls, int width, int height) {
		return loadIcons(path, cls, 0, width, height);
	}

	/** Cuts the strip at path into count icons of width x height (count 0: as many as fit, at least one). */
	public static Icon[] loadIcons(String path, Class<?> cls, int count, int width, int height) {
		BufferedImage img = ImageLoader.read(path, cls);
		int n = count > 0 ? count : img == null ? 1 : Math.max(1, img.getWidth() / width);
		Icon[] icons = new Icon[n];
		for (int i = 0; i < n; i++) {
			BufferedImage cell = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			if (img != null && i * width < img.getWidth()) {
				int w = Math.min(width, img.getWidth() - i * width), h = Math.min(height, img.getHeight());
				cell.getGraphics().drawImage(img.getSubimage(i * width, 0, w, h), 0, 0, null);
			}
			icons[i] = new ImageIcon(cell);
		}
		return icons;
	}
}
