package com.tf.show.uistate;

import com.tf.drawing.DrawingSelection;
import com.tf.drawing.GroupShape;
import com.tf.drawing.Shape;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.drawingmodel.NonTextShape;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.uistate.UIState;
import com.tf.showviewer.util.ShapeUtil;

/**
 * Text can be edited or formatted: outline or note text, text or table cells being edited, or a selection with
 * at least one shape that can hold text.
 */
public class TextEditableCondition extends UIState {

	public TextEditableCondition(IShowApplication application) {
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
		if (!view.isEditorView()) {
			return false;
		}
		DrawingEditor editor = (DrawingEditor) view;
		int mode = editor.getMode();
		if (mode >= 7 && mode <= 12) {
			return true;
		}
		if (mode < 2) {
			return false;
		}
		DrawingSelection selection = editor.getSelection();
		for (int i = 0; i < selection.size(); i++) {
			Shape shape = selection.get(i);
			if (shape instanceof Beltran || !(shape instanceof GroupShape || shape instanceof NonTextShape
					|| ShapeUtil.isTextExcluded(shape))) {
				return true;
			}
		}
		return false;
	}
}
