package com.tf.showviewer.text;

import javax.swing.text.SimpleAttributeSet;

/** The built-in level style of a text type: 44 pt titles, 32 pt bulleted body, 18 pt other text. */
public class LevelStyle extends SimpleAttributeSet implements TextAttributes {
	private LevelStyle(int size, boolean bullet) {
		addAttribute(AlignmentConstants.FONT_SIZE, size);
		addAttribute(AlignmentConstants.HAS_BULLET, bullet);
	}

	/** For a text type (0/6 title, 1/5/7/8 body, other). */
	public static LevelStyle getDefault(int textType) {
		switch (TextStyleTypes.fromShapeType(textType)) {
		case TITLE: return new LevelStyle(44, false);
		case BODY: return new LevelStyle(32, textType != 5);
		default: return new LevelStyle(18, false);
		}
	}
}
