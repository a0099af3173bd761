/*
 * Holds when the slide editor is the active view, the application is not in viewer mode and the
 * selection has at least one shape.
 */
package com.tf.show.uistate;

import com.tf.drawing.DrawingSelection;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.uistate.UIState;

/** At least one shape is selected in the slide editor. */
public class ShapeSelectedCondition extends UIState {

	public ShapeSelectedCondition(IShowApplication application) {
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
		DrawingSelection selection = ((DrawingEditor) view).getSelection();
		// A null selection counts as empty.
		return selection != null && selection.size() > 0;
	}
}
