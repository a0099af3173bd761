package com.tf.drawing;

/** WordArt text of a shape: text, font family, kerning and reversed flag. */
public class WordArtFormat extends PropertyMap {
	public static final PropertyId TEXT = new PropertyId("text", "");
	public static final PropertyId FONT_FAMILY = new PropertyId("fontFamily", "Arial");
	public static final PropertyId TEXT_KERN = new PropertyId("kern", Boolean.FALSE);
	public static final PropertyId TEXT_REVERSE = new PropertyId("reverse", Boolean.FALSE);

	public String getText() {
		return (String) getProperty(TEXT);
	}

	public String getFontFamily() {
		return (String) getProperty(FONT_FAMILY);
	}
}
