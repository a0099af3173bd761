package com.tf.show.documentview.note;

import com.tf.showviewer.ui.ViewerContext;

/** The notes page view of the editor pane. */
public class NotePageView extends NoteEditor {
	public NotePageView(ViewerContext context) {
		super(context);
	}

	/** The selected notes text (what Clear would delete); null when none. */
	public String getText() {
		return getSelectedNoteText();
	}
}
