package com.tf.show.ui.taskpane;

/** Preview sizes of the color scheme and design template galleries; width and height are adjusted by the galleries. */
public enum ColorSchemeSize {
	Default(72, 54), LargeColorSchem(144, 108), DefaultDesignTemeplete(72, 54), LargeDesignTemeplete(144, 108);

	public int width;
	public int height;
	/** The nominal (initial) width of the size. */
	public final int size;

	ColorSchemeSize(int width, int height) {
		this.width = width;
		this.height = height;
		size = width;
	}
}
