package com.tf.showviewer.doc.drawingmodel;

/** A colour given by a scheme slot index and a secondary (modifier) index; -1 when not a scheme colour. */
public class ColorFormat implements Cloneable {
	private final int schemeIndex, secondaryIndex;

	public ColorFormat(int schemeIndex, int secondaryIndex) {
		this.schemeIndex = schemeIndex;
		this.secondaryIndex = secondaryIndex;
	}

	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	public int getSchemeIndex() {
		return schemeIndex;
	}

	public int getSecondaryIndex() {
		return secondaryIndex;
	}
}
