package com.tf.showviewer.slideshow.xshow;

/** Whether the slide show follows the presentation's set-up options (slide range or custom show, loop, timings); a debug-menu toggle. */
public class SlideShowOptions {
	public static boolean enabled = true;
}
