package com.tf.showviewer;

/**
 * Build switches of the viewer, read from system properties of the same name ("tf.show." + field).
 */
public class ViewerConfig {

	public static final boolean DEBUG = Boolean.getBoolean("tf.show.debug");
	/** Ctrl+Shift+Alt+Q shows a memory panel in the toolbar. */
	public static boolean memoryCheckEnabled = Boolean.getBoolean("tf.show.memoryCheckEnabled");
	public static boolean debugButtonEnabled = Boolean.getBoolean("tf.show.debugButtonEnabled");
	/** Buttons switching the view (master, normal, notes) in the toolbar. */
	public static boolean viewButtonsEnabled = Boolean.getBoolean("tf.show.viewButtonsEnabled");
	/** Whether exported tables draw the borders inside merged cells. */
	public static boolean drawMergedCellBorders = Boolean.getBoolean("tf.show.drawMergedCellBorders");
}
