package com.tf.showviewer;

import java.awt.RenderingHints;

/**
 * Rendering options of the slide views, from system properties ("tf.show." + field).
 */
public class ViewerOptions {

	/** Paint straight onto the view instead of through an offscreen image. */
	public static boolean directRendering = Boolean.getBoolean("tf.show.directRendering");
	public static boolean debugEnabled = ViewerConfig.DEBUG;
	public static boolean antialiasing = !Boolean.getBoolean("tf.show.noAntialiasing");

	public static Object getAntialiasingHint() {
		return antialiasing ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF;
	}
}
