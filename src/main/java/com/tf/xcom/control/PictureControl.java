package com.tf.xcom.control;

import com.tf.common.imageutil.ImageData;
import com.tf.common.imageutil.MetafileOption;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import javax.swing.JComponent;

/** A component showing a document picture, drawn at its size with the given option over the background (transparent when null). */
public class PictureControl extends JComponent {
	private final ImageData image;
	private final MetafileOption option;
	private final Color background;

	public PictureControl(ImageData image, MetafileOption option, Color background) {
		this.image = image;
		this.option = option;
		this.background = background;
	}

	/** The picture's format type. */
	public int getType() {
		return image.getType();
	}

	protected void paintComponent(Graphics g) {
		Image i = image.createImage(getWidth(), getHeight(), option, background);
		if (i != null)
			g.drawImage(i, 0, 0, null);
	}
}
