package com.tf.showviewer.ui;

import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.editor.DrawingEditorContext;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.documentview.DocumentView;

import java.awt.event.KeyListener;

import javax.swing.JComponent;

/** What the views and panes inside the editor window ask of the pane holding them. */
public interface ViewerContext {
	/** The application window. */
	IShowApplication getViewer();

	IShowApplication getShowContext();

	/** The page shown in the editor (slide, or master/layout in master view); null when none. */
	ShowDocument2 getCurrentSlide();

	/** The view that has the focus (editor, outline, notes, sorter). */
	DocumentView getCurrentView();

	/** Index of the current view among the pane's views (0 the editor). */
	int getViewIndex();

	/** The drawing editor of the current slide (a DrawingEditor). */
	DrawingEditorContext getEditor();

	/** The drawing editor, as the manager of the slide and shape views. */
	DrawingEditor getViewManager();

	/** The slide thumbnails, holding the slide selection. */
	ThumbnailViewer getSlideSelection();

	ThumbnailViewer getThumbnailPane();

	/** The view that has the keyboard (editor, thumbnails, notes...). */
	DocumentView getFocusedPane();

	void setFocusedPane(DocumentView pane);

	/** The toolbar area (disabled while notes are typed). */
	JComponent getToolBar();

	/** Whether the pane was released. */
	boolean isClosed();

	/** The pane as registry of its named parts. */
	ViewerContext getComponentRegistry();

	void register(String key, Object component);

	Object getComponent(String key);

	/** Adds a handler that gets the key events of the pane. */
	void addKeyHandler(KeyListener handler);
}
