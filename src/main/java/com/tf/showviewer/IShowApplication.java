package com.tf.showviewer;

import com.tf.show.ui.EditorBasePane;
import com.tf.show.undo.ShowUndoManager;
import com.tf.showviewer.common.DocumentController;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.slideshow.xshow.XShowSlideShow;
import com.tf.showviewer.ui.ShowBasePane;
import com.tf.showviewer.ui.ShowInputMapManager;
import com.tf.showviewer.uistate.ConditionRegistry;

/**
 * What the actions, conditions and panes ask of the application window showing a presentation.
 */
public interface IShowApplication {

	/** The pane holding the document views. */
	ShowBasePane getIBasePane();

	EditorBasePane getEditorPane();

	/** Menu-state view of the pane: grid, guides and toolbar visibility. */
	EditorBasePane getShowMenu();

	/** The pane that registers the pages (shape page...). */
	EditorBasePane getMainFrame();

	/** The application itself, as its concrete window. */
	ShowViewer getApp();

	/** Undo manager; null when the application does not edit. */
	ShowUndoManager getUndoManager();

	/** The undo manager seen as the grouping support of edits. */
	ShowUndoManager getUndoSupport();

	/** The undo manager seen as the edit history (can undo/redo). */
	ShowUndoManager getEditHistory();

	/** The undo manager seen as the grouping of edits (begin/end). */
	ShowUndoManager getEditGroup();

	ShowDocument getShowDocument();

	void setShowDocument(ShowDocument showDocument);

	void closeShowDocument();

	DocumentController getDocumentController();

	void setUISelected(int id, boolean selected);

	boolean isUISelected(int id);

	ShowInputMapManager getInputMapManager();

	DropHandler getUIContainerManager();

	ConditionRegistry getUIStateManager();

	boolean isViewerMode();

	TaskService getTaskService();

	XShowSlideShow getSlideShowAgent();
}
