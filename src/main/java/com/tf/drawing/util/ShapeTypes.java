package com.tf.drawing.util;

/** Shape type groups used while drawing new shapes. */
public class ShapeTypes {
	/** Text boxes (202) and the plain-text WordArt type (136). */
	public static boolean isTextType(int type) {
		return type == 202 || type == 136;
	}

	public static boolean isLineType(int type) {
		return ShapeTypeUtil.isLineType(type);
	}

	/** WordArt types run from 136 (plain text) to 175. */
	public static boolean isWordArt(int type) {
		return type >= 136 && type <= 175;
	}
}
