package com.tf.drawing.action;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.PictureShape;
import com.tf.drawing.ShapeSelection;
import java.util.MissingResourceException;

/** Names and mnemonics of the drawing actions; a name marks its mnemonic with '&' (e.g. "&Add Text"). */
public class DrawingActionResources {
	private static String raw(String key) {
		try {
			return DrawingResources.BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	public static String getName(String key) {
		return raw(key).replace("&", "");
	}

	public static char getMnemonic(String key) {
		String s = raw(key);
		int i = s.indexOf('&');
		return i >= 0 && i + 1 < s.length() ? s.charAt(i + 1) : 0;
	}

	/** The key of the format command for the selection: pictures, text boxes or other shapes. */
	public static String getFormatActionKey(ShapeSelection selection) {
		if (selection == null || selection.getCount() == 0)
			return "FORMATAUTOSHAPE";
		boolean pictures = true, texts = true;
		for (int i = 0; i < selection.getCount(); i++) {
			DrawingShape s = selection.getShape(i);
			pictures &= s instanceof PictureShape || Boolean.TRUE.equals(s.getProperty(DrawingShape.IS_PICTURE));
			texts &= s.getShapeType() == 202;
		}
		return pictures ? "FORMATPICTURE" : texts ? "FORMATTEXTBOX" : "FORMATAUTOSHAPE";
	}
}
