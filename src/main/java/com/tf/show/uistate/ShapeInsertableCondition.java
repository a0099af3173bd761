package com.tf.show.uistate;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.ui.ShowBasePane;
import com.tf.showviewer.uistate.UIState;

/** Shapes, pictures and tables can be inserted: the slide editor is active with a slide. */
public class ShapeInsertableCondition extends UIState {

	public ShapeInsertableCondition(IShowApplication application) {
		super(application);
	}

	@Override
	public boolean isEnabled() {
		ShowBasePane pane = getApplication().getIBasePane();
		return !isViewerMode() && pane.getActiveView().isEditorView() && pane.getCurrentDocument() != null;
	}
}
