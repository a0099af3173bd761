package com.tf.showviewer.slideshow.xshow;

/** Whether the slide show plays slide transitions (as a plain fade); a debug toggle. */
public class XShowSettings {
	public static boolean enabled = true;
}
