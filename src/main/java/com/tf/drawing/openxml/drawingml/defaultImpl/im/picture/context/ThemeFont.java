package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context;

/**
 * The theme fonts (+mj-lt, +mn-lt, ...) as font ids of the text model: ids from BASE_ID on stand for
 * a theme font instead of an entry of the document's font table.
 */
public enum ThemeFont {
	MAJOR_LATIN("+mj-lt"), MINOR_LATIN("+mn-lt"), MAJOR_EAST_ASIAN("+mj-ea"), MINOR_EAST_ASIAN("+mn-ea"),
	MAJOR_COMPLEX("+mj-cs"), MINOR_COMPLEX("+mn-cs");

	public static final int BASE_ID = 0x7FFF0000;

	private final String typeface;

	ThemeFont(String typeface) {
		this.typeface = typeface;
	}

	public String getTypeface() {
		return typeface;
	}

	public int getId() {
		return BASE_ID + ordinal();
	}

	public static boolean isThemeFont(int fontId) {
		return fontId >= BASE_ID && fontId < BASE_ID + values().length;
	}

	public static ThemeFont fromId(int fontId) {
		return values()[fontId - BASE_ID];
	}
}
