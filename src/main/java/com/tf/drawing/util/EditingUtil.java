package com.tf.drawing.util;

import com.tf.show.slideview.SlideViewEditor;

/** Ends editing in a slide editor before its content is replaced. */
public class EditingUtil {
	/** Ends text editing on the editor's slide by clearing its selection. */
	public static void finishEditing(SlideViewEditor editor) {
		editor.getSlide().getShapeList().setAllSelected(false);
	}
}
