package com.tf.showviewer;

/**
 * Debug switches of the show viewer (system property "tf.show.debug").
 */
public class ShowViewerConfig {

	public static final boolean DEBUG = ViewerConfig.DEBUG;
	public static boolean debug = DEBUG;
}
