package com.tf.common.imageutil;

/** Rendering parameters of an image: the size a metafile is rasterised at (0 for its own size). */
public class MetafileOption {

	private final int width;
	private final int height;

	public MetafileOption(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public MetafileOption copy() {
		return new MetafileOption(width, height);
	}
}
