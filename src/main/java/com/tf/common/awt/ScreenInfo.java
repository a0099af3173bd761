package com.tf.common.awt;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

/** Size of the main screen. */
public final class ScreenInfo {

	private ScreenInfo() {
	}

	/** Size of the default screen in pixels (800x600 where there is no display). */
	public static Dimension getScreenSize() {
		if (GraphicsEnvironment.isHeadless()) {
			return new Dimension(800, 600);
		}
		Rectangle r = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getBounds();
		return r.getSize();
	}
}
