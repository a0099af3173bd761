/*
 * Shared by the base and compound edits: gives the recorded context, document, pane and view, and
 * apply() to return there.
 */
package com.tf.show.undo;

import com.tf.show.ShowEditorContext;
import com.tf.show.ui.EditorBasePane;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.documentview.DocumentView;

public interface ShowUndoContext {

	public ShowEditorContext getApp();

	public ShowDocument getShowDocument();

	public EditorBasePane getUiPane();

	public DocumentView getDocumentView();
	
	public void apply();
	
}
