package com.tf.drawing.openxml.drawingml.simpletypes;

/** The theme font a fontRef names (ST_FontCollectionIndex). */
public enum FontCollectionIndex {
	none, major, minor;

	public int getValue() {
		return ordinal();
	}

	public static FontCollectionIndex fromValue(int value) {
		return value >= 0 && value < values().length ? values()[value] : none;
	}
}
