/*
 * Carries the index of a selected slide and a change mode to SlideSelectionListener instances; the
 * two-argument constructor sets the mode to SELECTED.
 */
package com.tf.show.ui.taskpane;

import java.util.EventObject;

public class SlideSelectionEvent extends EventObject {

	private int slideIndex;
	
	private ColorSchemeChangeType mode;
	public SlideSelectionEvent(Object source, int slideIndex) {
		this(source, slideIndex, ColorSchemeChangeType.SELECTED);
	}
	
	public SlideSelectionEvent(Object source, int slideIndex, ColorSchemeChangeType mode) {
		super(source);
		
		this.slideIndex = slideIndex;
		this.mode = mode;
	}
	
	public int getSlideIndex() {
		return this.slideIndex;
	}
	
	/**
	 * Returns the same value as getSlideIndex.
	 */
	public int getIndex() {
		return this.slideIndex;
	}

	public ColorSchemeChangeType getMode() {
		return this.mode;
	}
}
