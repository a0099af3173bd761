package com.tf.showviewer.doc.drawingmodel;

/** Text body properties of a shape: the text direction (0 horizontal, 1 vertical). */
public class BodyProperties implements Cloneable {
	private int vertical;

	public int getVertical() {
		return vertical;
	}

	public void setVertical(int vertical) {
		this.vertical = vertical;
	}

	@Override
	public BodyProperties clone() {
		try {
			return (BodyProperties) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
