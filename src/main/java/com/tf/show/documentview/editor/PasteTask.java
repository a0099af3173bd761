/*
 * Reads the system clipboard while the task is constructed and passes its contents to PasteAction
 * for the given editor.
 */
package com.tf.show.documentview.editor;

import java.awt.Toolkit;
import java.awt.datatransfer.Transferable;

/** Pastes the system clipboard's contents into the editor. */
class PasteTask extends PasteAction {
	PasteTask(DrawingEditor target) {
		super(target, contents());
	}

	private static Transferable contents() {
		try {
			return Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
		} catch (IllegalStateException e) {
			// If the clipboard is unavailable, the task gets null contents instead of its
			// constructor throwing.
			return null;
		}
	}
}
