package com.tf.show.uistate;

import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.uistate.UIState;

/** A hyperlink can be set, opened or removed: shapes are selected or text is edited in the slide editor. */
public class HyperlinkEditableCondition extends UIState {

	public HyperlinkEditableCondition(IShowApplication application) {
		super(application);
	}

	@Override
	public boolean isEnabled() {
		if (isViewerMode()) {
			return false;
		}
		DocumentView view = getApplication().getIBasePane().getActiveView();
		if (!view.isEditorView()) {
			return false;
		}
		int mode = ((DrawingEditor) view).getMode();
		return (mode >= 2 && mode <= 8) || mode == 11 || mode == 12;
	}
}
