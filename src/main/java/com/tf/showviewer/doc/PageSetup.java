package com.tf.showviewer.doc;

import java.awt.Dimension;

/** Page setup of a presentation: slide size (in twips, like shape bounds), first slide number, notes orientation, paper size. */
public class PageSetup {
	public static final int DEFAULT_WIDTH = 14400;
	public static final int DEFAULT_HEIGHT = 10800;

	private Dimension slideSize = new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
	private int firstSlideNumber = 1;
	private boolean notesPortrait = true;
	private int paperSize;

	/** A page setup with the default slide size (10 x 7.5 inches). */
	public static PageSetup getDefault() {
		return new PageSetup();
	}

	public Dimension getSlideSize() {
		return new Dimension(slideSize);
	}

	public Dimension getSize() {
		return getSlideSize();
	}

	public Dimension getPageSize() {
		return getSlideSize();
	}

	public void setSlideSize(Dimension size) {
		slideSize = new Dimension(size);
	}

	public int getFirstSlideNumber() {
		return firstSlideNumber;
	}

	public void setFirstSlideNumber(int n) {
		firstSlideNumber = n;
	}

	public boolean isNotesPortrait() {
		return notesPortrait;
	}

	public void setNotesPortrait(boolean portrait) {
		notesPortrait = portrait;
	}

	/** The paper size code (0 = on-screen show). */
	public int getPaperSize() {
		return paperSize;
	}

	public void setPaperSize(int paperSize) {
		this.paperSize = paperSize;
	}
}
