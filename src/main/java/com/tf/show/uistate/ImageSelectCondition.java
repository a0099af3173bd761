/*
 * Holds unless the slide editor's selection contains only pictures. It holds outside the editor
 * view, with no selection or an empty one, and as soon as any selected shape is not a
 * PictureShape.
 */
package com.tf.show.uistate;

import com.tf.drawing.DrawingSelection;
import com.tf.drawing.PictureShape;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.uistate.ImageUIState;

/** Holds unless the slide editor's selection consists of pictures only (text commands do not apply to pictures). */
public class ImageSelectCondition extends ImageUIState {

	public ImageSelectCondition(IShowApplication application) {
		super(application);
	}

	@Override
	public boolean isEnabled() {
		DocumentView view = getApplication().getIBasePane().getActiveView();
		if (!view.isEditorView()) {
			return true;
		}
		DrawingSelection selection = ((DrawingEditor) view).getSelection();
		if (selection == null || selection.size() == 0) {
			return true;
		}
		for (int i = 0; i < selection.size(); i++) {
			if (!(selection.get(i) instanceof PictureShape)) {
				return true;
			}
		}
		// The result is false only when the selection is non-empty and every shape in it is a
		// picture.
		return false;
	}
}
