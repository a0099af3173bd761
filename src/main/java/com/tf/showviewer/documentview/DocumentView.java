package com.tf.showviewer.documentview;

import com.tf.show.ShowEditorContext;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.undo.ShowUndoManager;
import com.tf.showviewer.DropHandler;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.ShowViewer;
import com.tf.showviewer.TaskService;
import com.tf.showviewer.common.DocumentController;
import com.tf.showviewer.slideshow.xshow.XShowSlideShow;
import com.tf.showviewer.ui.ShowBasePane;
import com.tf.showviewer.uistate.ConditionRegistry;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.ui.ViewerContext;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A view of the presentation inside the editor pane (slide editor, sorter, outline, notes...).
 * The kind given at construction answers the is...View() questions asked by actions and conditions.
 */
public abstract class DocumentView extends JPanel implements ShowView, ShowEditorContext {
	public static final int EDITOR = 0, SORTER = 1, OUTLINE = 2, NOTE_INPUT = 3, NOTE_PAGE = 4, SLIDE_LIST = 5,
			PREVIEW = 6, SLIDE_SHOW = 7, EFFECT = 8;

	protected final ViewerContext context;
	protected final int kind;
	private boolean inUndoRedo;

	protected DocumentView(ViewerContext context, int kind) {
		super(new BorderLayout());
		this.context = context;
		this.kind = kind;
	}

	protected DocumentView(ViewerContext context) {
		this(context, EDITOR);
	}

	public ViewerContext getViewerContext() {
		return context;
	}

	/** The editor pane holding this view. */
	public EditorBasePane getBasePane() {
		return (EditorBasePane) context;
	}

	// ---- the application showing this view: a view stands for it where the editor context is asked of it

	private IShowApplication app() {
		return context.getViewer();
	}

	public com.tf.showviewer.ui.ShowInputMapManager getInputMapManager() {
		return app().getInputMapManager();
	}

	public ShowBasePane getIBasePane() {
		return app().getIBasePane();
	}

	public EditorBasePane getEditorPane() {
		return app().getEditorPane();
	}

	public EditorBasePane getEditorUI() {
		return getEditorPane();
	}

	public EditorBasePane getShowMenu() {
		return app().getShowMenu();
	}

	public EditorBasePane getMainFrame() {
		return app().getMainFrame();
	}

	public ShowViewer getApp() {
		return app().getApp();
	}

	public ShowUndoManager getUndoManager() {
		return app().getUndoManager();
	}

	public ShowUndoManager getUndoSupport() {
		return getUndoManager();
	}

	public ShowUndoManager getEditHistory() {
		return getUndoManager();
	}

	public ShowUndoManager getEditGroup() {
		return getUndoManager();
	}

	public DocumentController getDocumentController() {
		return app().getDocumentController();
	}

	public DropHandler getUIContainerManager() {
		return app().getUIContainerManager();
	}

	public ConditionRegistry getUIStateManager() {
		return app().getUIStateManager();
	}

	public boolean isViewerMode() {
		return app().isViewerMode();
	}

	public TaskService getTaskService() {
		return app().getTaskService();
	}

	public XShowSlideShow getSlideShowAgent() {
		return app().getSlideShowAgent();
	}

	public void setShowDocument(ShowDocument d) {
		app().setShowDocument(d);
	}

	public void closeShowDocument() {
		app().closeShowDocument();
	}

	public void setUISelected(int id, boolean selected) {
		app().setUISelected(id, selected);
	}

	public boolean isUISelected(int id) {
		return app().isUISelected(id);
	}

	public ShowDocument getShowDocument() {
		return app().getShowDocument();
	}

	/** The page this view shows or edits; null when none. */
	public ShowDocument2 getCurrentDocument() {
		return context.getCurrentSlide();
	}

	/** The component showing text (repainted after text edits). */
	public JComponent getTextComponent() {
		return this;
	}

	public JComponent getViewComponent() {
		return this;
	}

	/** 1 when the view shows no page, 0 otherwise. */
	public int getContentType() {
		return getCurrentDocument() == null ? 1 : 0;
	}

	/** 1 when the view is empty (nothing to apply a design to), 0 otherwise. */
	public int getViewState() {
		return getContentType();
	}

	/** Whether the keyboard focus is in this view. */
	public boolean isFocused() {
		java.awt.Component f = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		return f != null && (f == this || isAncestorOf(f));
	}

	/** Whether typing goes into this view (notes, outline) rather than to shapes. */
	public boolean isEditable() {
		return false;
	}

	public boolean isReadOnly() {
		ShowDocument doc = getShowDocument();
		return doc == null || doc.isReadOnly();
	}

	public void setInUndoRedo(boolean b) {
		inUndoRedo = b;
		com.tf.showviewer.util.ShowUtil.setUndoRedoRunning(b);
	}

	/** Whether an undo or redo is being applied: text changes then are not recorded again. */
	public boolean isRecordingSuspended() {
		return inUndoRedo;
	}

	/** Whether undoing a text edit must rebuild the view rather than patch it. */
	public boolean isRefreshNeeded() {
		return kind != EDITOR;
	}

	/** Redraws the view after the document changed. */
	public void refresh() {
		revalidate();
		repaint();
	}

	public boolean isEditor() {
		return kind == EDITOR;
	}

	public boolean isEditorView() {
		return kind == EDITOR;
	}

	public boolean isSlideView() {
		return kind == EDITOR;
	}

	public boolean isSorter() {
		return kind == SORTER;
	}

	public boolean isSorterView() {
		return kind == SORTER;
	}

	public boolean isSorterMode() {
		return kind == SORTER;
	}

	public boolean isSlideSorterView() {
		return kind == SORTER;
	}

	public boolean isOutline() {
		return kind == OUTLINE;
	}

	public boolean isOutlineView() {
		return kind == OUTLINE;
	}

	public boolean isNoteInputView() {
		return kind == NOTE_INPUT;
	}

	public boolean isNotePageView() {
		return kind == NOTE_PAGE;
	}

	public boolean isNoteView() {
		return kind == NOTE_INPUT || kind == NOTE_PAGE;
	}

	public boolean isNotes() {
		return isNoteView();
	}

	public boolean isSlideListView() {
		return kind == SLIDE_LIST;
	}

	public boolean isPreviewView() {
		return kind == PREVIEW;
	}

	public boolean isSlideShow() {
		return kind == SLIDE_SHOW;
	}

	public boolean isEffectView() {
		return kind == EFFECT;
	}

	/** Drops listeners and references when the pane is released. */
	public void dispose() {
		removeAll();
	}
}
