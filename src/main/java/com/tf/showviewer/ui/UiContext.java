package com.tf.showviewer.ui;

/** Where an editor view places a part: at the top (horizontal) or on the left (vertical). */
public class UiContext {
	public static final UiContext TOP = new UiContext(true), LEFT = new UiContext(false);
	private final boolean horizontal;

	public UiContext(boolean horizontal) {
		this.horizontal = horizontal;
	}

	public boolean isHorizontal() {
		return horizontal;
	}
}
