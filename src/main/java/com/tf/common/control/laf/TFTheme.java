package com.tf.common.control.laf;

import java.awt.Color;

import javax.swing.UIManager;

/** Colours of the application theme, taken from the current look and feel with fixed fallbacks. */
public final class TFTheme {

	private TFTheme() {
	}

	/** Theme colour by level: 0 lightest background, 1 control, 2 pane content background, 3 accent. */
	public static Color getThemeColor(int level) {
		switch (level) {
		case 0:
			return color("Panel.background", new Color(0xF4F4F4));
		case 1:
			return color("control", new Color(0xE0E0E0));
		case 2:
			return color("List.background", Color.WHITE);
		default:
			return color("textHighlight", new Color(0x3875D7));
		}
	}

	public static Color getBorderColor() {
		return color("controlShadow", Color.GRAY);
	}

	/** Border of a selected list or gallery item. */
	public static Color getItemBorderColor() {
		return color("List.selectionBackground", new Color(0x3875D7));
	}

	private static Color color(String key, Color fallback) {
		Color c = UIManager.getColor(key);
		return c != null ? new Color(c.getRGB()) : fallback;
	}
}
