/*
 * Holds a fixed pixel width and height, set once in the constructor and read through the getters.
 */
package com.tf.common.imageutil;

/** Pixel size of a stored image. */
public class ImageSize {

	private final int width;
	private final int height;

	public ImageSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
