package com.tf.show.util;

import com.tf.drawing.DrawingSelection;
import com.tf.show.documentview.editor.DrawingEditor;

/** Helpers on the slide editor. */
public class EditorUtil {
	/** The shapes selected on the editor's page. */
	public static DrawingSelection getSelection(DrawingEditor editor) {
		return editor.getSelection();
	}
}
