package com.tf.common.awt;

/** AWT-level helpers. */
public final class AwtUtil {

	private AwtUtil() {
	}

	/** File formats a picture can be saved in ("save as picture"), as {pattern, description} rows for a file dialog. */
	public static String[][] getPictureFormats() {
		return new String[][] { { "*.jpg", "JPEG File Interchange Format (*.jpg)" }, { "*.png", "Portable Network Graphics (*.png)" } };
	}
}
