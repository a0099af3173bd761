package com.tf.drawing;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.image.BufferedImage;

/** The text of a shape. This base holds plain text; presentation shapes use a styled subclass. */
public class ClientTextbox implements Cloneable {
	protected DrawingShape shape;
	protected String content = "";

	public ClientTextbox() {
	}

	public ClientTextbox(String content) {
		this.content = content;
	}

	public DrawingShape getShape() {
		return shape;
	}

	public void setShape(DrawingShape shape) {
		this.shape = shape;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String text) {
		content = text;
	}

	/** The text model (the plain text here; styled in subclasses). */
	public Object getTextModel() {
		return getContent();
	}

	/** Size the text needs unwrapped, in twips, measured at 18pt. */
	public Dimension getPreferredSize() {
		FontMetrics fm = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics().getFontMetrics(new java.awt.Font("Dialog", 0, 18));
		String[] lines = getContent().split("\n", -1);
		int w = 0;
		for (String l : lines)
			w = Math.max(w, fm.stringWidth(l));
		return new Dimension(w * 20, lines.length * fm.getHeight() * 20);
	}

	public ClientTextbox copy() {
		try {
			ClientTextbox c = (ClientTextbox) clone();
			c.shape = null;
			return c;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}
}
