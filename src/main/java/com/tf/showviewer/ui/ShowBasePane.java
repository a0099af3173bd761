package com.tf.showviewer.ui;

import com.tf.show.documentview.editor.DrawingEditorContext;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.documentview.DocumentView;

import java.util.List;

/** The pane of an application window showing a presentation: its views, current page and mode. */
public interface ShowBasePane extends ViewerContext {
	/** The components of the pane that follow document loading (filter listeners). */
	interface PaneModel {
		List<?> getItems();
	}

	PaneModel getPaneModel();

	/** The page being edited. */
	ShowDocument2 getDocument();

	/** The page being edited: the current slide, or master/layout in master view. */
	ShowDocument2 getCurrentDocument();

	ShowDocument2 getActiveDocument();

	ShowDocument2 getCurrentSlide();

	ShowDocument2 getPage();

	/** The current page, as holder of the shape list and its selection. */
	ShowDocument2 getSelectionModel();

	DocumentView getDocumentView();

	DocumentView getActiveView();

	DocumentView getCurrentView();

	DocumentView getView();

	/** Makes v the active view (the one getting keys and edits). */
	void setActiveView(DocumentView v);

	/** The slide editor (a DrawingEditor). */
	DrawingEditorContext getEditor();

	int getViewIndex();

	/** One of ViewMode: 0 normal, 1 sorter, 3 notes page, 4 master. */
	int getViewMode();

	int getCurrentPageIndex();

	int getZoom();

	void setViewMode(int mode);

	int getViewType();

	/** The view in which edits are recorded (same numbers as getViewMode). */
	int getEditorType();

	boolean isMasterView();

	boolean isNormalView();

	/** Whether editing is locked (read-only document). */
	boolean isLocked();

	ThumbnailViewer getSlideList();

	ThumbnailViewer getSlidePreview();

	List<? extends ShowDocument2> getSlides();

	ToolbarModel getToolBarManager();
}
