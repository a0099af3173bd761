package com.tf.showviewer.util;

import com.tf.drawing.DrawingShape;

/** Shape kind and placeholder attributes of presentation shapes, as the writers need them. */
public class ShapeTypeUtil {
	public static boolean isPlaceholder(DrawingShape s) {
		return PlaceholderUtil.isPlaceholder(s);
	}

	public static int getPlaceholderType(DrawingShape s) {
		return PlaceholderUtil.getPlaceholderType(s);
	}

	public static int getPlaceholderSize(DrawingShape s) {
		return s.getPlaceholder() == null ? -1 : s.getPlaceholder().getSize();
	}

	public static int getPlaceholderOrientation(DrawingShape s) {
		return s.getPlaceholder() == null ? 0 : s.getPlaceholder().getOrientation();
	}

	public static int getPlaceholderIndex(DrawingShape s) {
		return PlaceholderUtil.getPlaceholderIndex(s);
	}

	/** True for a picture placeholder (type 16), which an inserted picture replaces. */
	public static boolean isPicturePlaceholder(DrawingShape s) {
		return isPlaceholder(s) && getPlaceholderType(s) == 16;
	}

	public static boolean isTextBox(DrawingShape s) {
		return s.getShapeType() == 202 && !isPlaceholder(s);
	}

	/** Geometric shapes other than text boxes, pictures, lines and freeforms. */
	public static boolean isAutoShape(DrawingShape s) {
		int t = s.getShapeType();
		return t != 0 && t != 75 && t != 202 && !com.tf.drawing.util.ShapeTypeUtil.isLineType(t) && !isPlaceholder(s);
	}

	/** The first placeholder of {@code type} on the page (12 clip art, 14 media, 16 picture ...), or null. */
	public static DrawingShape findPlaceholder(com.tf.showviewer.doc.ShowDocument2 page, int type) {
		return PlaceholderUtil.findPagePlaceholder(page, type);
	}
}
