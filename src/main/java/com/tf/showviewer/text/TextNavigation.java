package com.tf.showviewer.text;

import java.awt.geom.Rectangle2D;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/** Tells whether a caret sits on the first or last visual line of a text component. */
public final class TextNavigation {
	private TextNavigation() {
	}

	private static boolean sameLine(JTextComponent c, int a, int b) {
		try {
			Rectangle2D r1 = c.modelToView2D(a), r2 = c.modelToView2D(b);
			return r1 == null || r2 == null || r1.getY() == r2.getY();
		} catch (BadLocationException e) {
			return true;
		}
	}

	public static boolean isCaretOnFirstLine(JTextComponent c, int pos) {
		return sameLine(c, 0, pos);
	}

	public static boolean isCaretOnLastLine(JTextComponent c, int pos) {
		return sameLine(c, c.getDocument().getLength(), pos);
	}
}
