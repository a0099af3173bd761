package com.tf.showviewer.text;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.drawingmodel.ColorValue;
import java.awt.Color;
import javax.swing.text.SimpleAttributeSet;

/** Gives the whole text of a shape one colour. */
public final class TextColorUtil {
	private TextColorUtil() {
	}

	public static Color toTextColor(ColorValue value) {
		return value == null ? null : value.getColor();
	}

	/** Sets the colour on every run of the shape's text (nothing for a null colour or a shape without text). */
	public static void applyTextColor(DrawingShape shape, Color color) {
		TextTransferData t = TextUtil.textOf(shape);
		if (t == null || color == null)
			return;
		SimpleAttributeSet a = new SimpleAttributeSet();
		a.addAttribute(AlignmentConstants.COLOR, color);
		t.setCharacterAttributes(0, t.getLength(), a, false);
	}
}
