package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

/** Tells font references of the text model apart. */
public final class PictureContextHelper {
	private PictureContextHelper() {
	}

	/** True for a reference that is no entry of the document's name table: a theme font or none. */
	public static boolean isBuiltIn(int ref) {
		return ref < 0 || ThemeFont.isThemeFont(ref);
	}
}
