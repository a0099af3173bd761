package com.tf.showviewer.doc;

/** A saved state of a presentation's page setup, swapped back and forth by undo. */
public class DocumentState {
	private final java.awt.Dimension slideSize;
	private final int firstSlideNumber;

	public DocumentState(java.awt.Dimension slideSize, int firstSlideNumber) {
		this.slideSize = slideSize;
		this.firstSlideNumber = firstSlideNumber;
	}

	public java.awt.Dimension getSlideSize() {
		return slideSize;
	}

	public int getFirstSlideNumber() {
		return firstSlideNumber;
	}
}
