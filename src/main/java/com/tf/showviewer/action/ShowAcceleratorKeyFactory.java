package com.tf.showviewer.action;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/** The keyboard shortcuts of the numbered actions. */
public final class ShowAcceleratorKeyFactory {

	private ShowAcceleratorKeyFactory() {
	}

	/** The key strokes bound to an action id (23 cut, 24 copy, 25 paste); none for other ids. */
	public static KeyStroke[] getKeyStrokes(int actionId) {
		int ctrl = InputEvent.CTRL_DOWN_MASK, shift = InputEvent.SHIFT_DOWN_MASK;
		switch (actionId) {
		case 23:
			return new KeyStroke[] { KeyStroke.getKeyStroke(KeyEvent.VK_X, ctrl), KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, shift) };
		case 24:
			return new KeyStroke[] { KeyStroke.getKeyStroke(KeyEvent.VK_C, ctrl), KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, ctrl) };
		case 25:
			return new KeyStroke[] { KeyStroke.getKeyStroke(KeyEvent.VK_V, ctrl), KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, shift) };
		default:
			return new KeyStroke[0];
		}
	}
}
