package com.tf.show.documentview.editor;

import com.tf.drawing.undo.UndoManager;
import com.tf.show.ShowEditorContext;
import com.tf.show.slideview.SlideView;
import com.tf.showviewer.doc.ShowDocument2;

/** The slide editor as the editor context of its application: what panes asking the base pane for "the editor" get. */
public interface DrawingEditorContext extends ShowEditorContext {
	SlideView getViewManager(ShowDocument2 page);

	UndoManager getUndoSupport();

	void repaint();
}
