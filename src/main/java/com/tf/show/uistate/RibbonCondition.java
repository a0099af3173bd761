package com.tf.show.uistate;

import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentView;

/** The text attributes the formatting toolbar shows; it applies to outline and note text and to selected shapes or text in the slide editor. */
public class RibbonCondition extends TextAttributeState {

	public RibbonCondition(IShowApplication application) {
		super(application);
	}

	@Override
	public boolean isEnabled() {
		if (isViewerMode()) {
			return false;
		}
		DocumentView view = getApplication().getIBasePane().getActiveView();
		if (view.isOutlineView() || view.isNoteInputView()) {
			return true;
		}
		return view.isEditorView() && ((DrawingEditor) view).getMode() >= 2;
	}
}
