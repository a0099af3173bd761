package com.tf.common.imageutil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

/** An image of a document's image store: its encoded bytes (content), format type and rendering parameters. */
public class ImageData implements ImageInfo, Picture {

	private final ImageBuffer content;
	private final MetafileOption params;

	public ImageData(ImageBuffer content, MetafileOption params) {
		this.content = content;
		this.params = params;
	}

	public ImageData(ImageBuffer content) {
		this(content, new MetafileOption(0, 0));
	}

	public ImageBuffer getContent() {
		return content;
	}

	/** The same buffer as getContent(), read through getData(). */
	public ImageBuffer getImageSource() {
		return content;
	}

	public ImageBuffer getImageData() {
		return content;
	}

	public MetafileOption getParams() {
		return params;
	}

	public int getImageType() {
		return content.getType();
	}

	public int getType() {
		return content.getType();
	}

	public int getFormat() {
		return content.getType();
	}

	/** The decoded image, or null for formats ImageIO cannot read. */
	public Image getImage() {
		return content.getImage();
	}

	public int getWidth() {
		BufferedImage img = content.getImage();
		return img == null ? 0 : img.getWidth();
	}

	public int getHeight() {
		BufferedImage img = content.getImage();
		return img == null ? 0 : img.getHeight();
	}

	/**
	 * The image drawn at width x height (or the option's size when set) over background
	 * (transparent when null); null if undecodable.
	 */
	public Image createImage(int width, int height, MetafileOption option, Color background) {
		BufferedImage img = content.getImage();
		if (option != null && option.getWidth() > 0 && option.getHeight() > 0) {
			width = option.getWidth();
			height = option.getHeight();
		}
		if (img == null || width <= 0 || height <= 0) {
			return null;
		}
		BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		g.drawImage(img, 0, 0, width, height, background, null);
		g.dispose();
		return out;
	}
}
