package com.tf.show.common;

/**
 * Shared int codes for three view modes, numbered from 0.
 */
public interface ViewConstants{
	
	public static final int VIEW_NORMAL = 0;

	public static final int VIEW_OUTLINE = 1;

	public static final int VIEW_SLIDE = 2;
	
}
