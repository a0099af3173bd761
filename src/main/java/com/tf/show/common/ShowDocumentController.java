package com.tf.show.common;

import com.tf.drawing.DrawingShape;
import com.tf.show.ShowEditorContext;
import com.tf.show.undo.UndoRecorder;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import javax.swing.undo.UndoableEdit;

/**
 * The document controller of an editor window as the editor uses it (the viewer's DocumentController is one;
 * the editor's is AutoRecoverManager): the presentation, its slide list changes, and undo steps.
 */
public interface ShowDocumentController {
	ShowDocument getDocument();

	IShowApplication getApplication();

	void setReady(boolean ready);

	void setModifiedState(boolean modified);

	void insertNode(ShowDocument2 node, int position);

	void moveNode(ShowDocument2 node, int targetIndex);

	void removeNode(ShowDocument2 node);

	/** Tells the views that a shape of a slide changed (mode 4: replaced). */
	void queueNodeAction(DrawingShape shape, int mode);

	/** Records a finished edit on the editor's undo stack. */
	default void postEdit(UndoableEdit edit) {
		new UndoRecorder(((ShowEditorContext) getApplication()).getUndoManager()).addEdit(edit);
	}

	default TextContext getTextContext() {
		return new TextContext(getDocument());
	}
}
