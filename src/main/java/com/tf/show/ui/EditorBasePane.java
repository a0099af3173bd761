package com.tf.show.ui;

import com.tf.common.control.ContextMenu;
import com.tf.common.kong.Kong;
import com.tf.show.ShowEditorContext;
import com.tf.show.common.ShowTransferable;
import com.tf.drawing.FloatingPanel;
import com.tf.show.documentview.DocumentTransferHandler;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.documentview.editor.DrawingEditorContext;
import com.tf.show.documentview.editor.EditorView;
import com.tf.show.documentview.note.NotePageView;
import com.tf.show.documentview.noteinput.NotePane;
import com.tf.show.documentview.outline.OutlineDocumentView;
import com.tf.show.documentview.sorter.SlideSorter;
import com.tf.show.documentview.sorter.SorterEditor;
import com.tf.show.text.TextPane;
import com.tf.show.ui.taskpane.CollapsibleBar;
import com.tf.show.ui.taskpane.SlideTaskPane;
import com.tf.show.undo.ShowUndoSupport;
import com.tf.showviewer.DropHandler;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.ShowDocumentManager;
import com.tf.showviewer.StatusBar;
import com.tf.showviewer.common.DocumentController;
import com.tf.showviewer.doc.DocumentListener;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.documentview.DocumentViewPanel;
import com.tf.showviewer.documentview.sorter.SorterView;
import com.tf.show.slideview.SlideView;
import com.tf.showviewer.ui.PaneIds;
import com.tf.showviewer.ui.ShapePage;
import com.tf.showviewer.ui.SidePanelMode;
import com.tf.showviewer.ui.SideViewType;
import com.tf.showviewer.ui.ThumbnailViewer;
import com.tf.showviewer.ui.ToolbarModel;
import com.tf.showviewer.ui.UIKeys;
import com.tf.showviewer.ui.ViewIds;
import com.tf.showviewer.ui.ViewMode;
import com.tf.showviewer.ui.ViewerContext;
import com.tf.showviewer.ui.event.ViewEvent;
import com.tf.showviewer.ui.event.ViewerEvent;
import com.tf.showviewer.uistate.ConditionRegistry;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.undo.UndoableEdit;
import javax.swing.undo.UndoableEditSupport;

/**
 * The content of the editor window: the normal view (slide thumbnails or outline on the left, the
 * slide editor, the notes below), the slide sorter, the notes page and the master view, switched
 * with setViewMode; the task pane on the right. The toolbars and menus come from the ActionHost and
 * are placed by the window. The pane keeps the current slide (the lead of the thumbnail selection)
 * and the focused view, and tells the UI state registry when they change.
 */
public class EditorBasePane extends JComponent implements ViewerContext, ShowEditBasePane {
	/** The vertical alignment toggles of the table toolbar (top, middle, bottom). */
	public class AlignmentState {
		private boolean top, middle, bottom;

		public void setAlignTop(boolean b) {
			top = b;
			if (getTableToolBar() != null)
				getTableToolBar().setAlignTopSelected(b);
		}

		public void setAlignMiddle(boolean b) {
			middle = b;
			if (getTableToolBar() != null)
				getTableToolBar().setAlignMiddleSelected(b);
		}

		public void setAlignBottom(boolean b) {
			bottom = b;
			if (getTableToolBar() != null)
				getTableToolBar().setAlignBottomSelected(b);
		}

		public boolean isAlignTop() {
			return top;
		}

		public boolean isAlignMiddle() {
			return middle;
		}

		public boolean isAlignBottom() {
			return bottom;
		}
	}

	/** Whether the system clipboard holds data of any of the given flavors (by default those the editor pastes); the clipboard is asked once a change. */
	public static class ClipboardChecker implements java.awt.datatransfer.FlavorListener {
		private DataFlavor[] flavors = com.tf.show.common.ShowTransferable.flavors;
		private java.util.Set<DataFlavor> available;
		private boolean listening;

		public void setFlavors(DataFlavor[] f) {
			flavors = f;
		}

		public synchronized boolean isAvailable() {
			try {
				if (available == null) {
					Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
					if (!listening)
						cb.addFlavorListener(this);
					listening = true;
					available = new java.util.HashSet<>(java.util.Arrays.asList(cb.getAvailableDataFlavors()));
				}
				for (DataFlavor f : flavors)
					if (available.contains(f))
						return true;
			} catch (IllegalStateException e) {
				// clipboard busy: nothing to paste now
			}
			return false;
		}

		@Override
		public synchronized void flavorsChanged(java.awt.datatransfer.FlavorEvent e) {
			available = null;
		}
	}

	/** The edit support of the views' text edits, recording into the application's undo manager. */
	public class EditController {
		private final UndoableEditSupport support = new UndoableEditSupport() {
			private boolean opened;

			@Override
			public synchronized void beginUpdate() {
				if (opened && app.getUndoManager().getUpdateLevel() == 0)
					updateLevel = 0; // a moved drag's source (DocumentTransferHandler) ended the group we opened
				if (updateLevel++ == 0) {
					opened = app.getUndoManager().getUpdateLevel() == 0;
					if (opened)
						app.getUndoManager().beginCompound();
				}
			}

			@Override
			public synchronized void endUpdate() {
				if (updateLevel > 0 && --updateLevel == 0 && opened) {
					opened = false;
					app.getUndoManager().endCompound();
				}
			}

			@Override
			public synchronized void postEdit(UndoableEdit e) {
				app.getUndoManager().postEdit(e);
			}
		};

		public UndoableEditSupport getUndoSupport() {
			return support;
		}
	}

	/** Set while a design template is applied, so the panes do not react to each change. */
	public boolean applyingTemplate;

	private final ShowEditorContext app;
	private ThumbnailViewer thumbnails;
	private FloatingPanel drawingOptionPanel;
	private EditorView editorView;
	private final NotePane notePane;
	private final ShapePage shapePage;
	private final JPanel pages = new JPanel(new CardLayout());
	private final JPanel taskArea = new JPanel(new BorderLayout());
	private final Map<String, Object> registry = new HashMap<>();
	private final List<KeyListener> keyHandlers = new ArrayList<>();
	private final AlignmentState alignmentState = new AlignmentState();
	private final ClipboardChecker clipboardChecker = new ClipboardChecker();
	private final EditController editController = new EditController();
	private OutlineDocumentView outline;
	private SorterEditor sorter;
	private NotePageView notesPage;
	private SlideTaskPane taskPane;
	private ShowUndoSupport undoSupport;
	private DocumentView currentView;
	private DocumentView focusedPane;
	private ShowDocument shownDocument;
	private int viewMode = ViewMode.EDIT;
	private int keyEventMask;
	private int slideBeforeMaster;
	private boolean keepSelection, undoSuspended, updating, closed, guidesVisible;

	public EditorBasePane(ShowEditorContext app) {
		this.app = app;
		setLayout(new BorderLayout());
		thumbnails = new ThumbnailViewer(this);
		editorView = new EditorView(this);
		editorView.setRulersVisible(ShowDocumentManager.getInstance().getSettings().isRulerVisible());
		notePane = new NotePane(this);
		shapePage = new ShapePage(thumbnails, editorView, notePane);
		pages.add(shapePage, String.valueOf(ViewIds.SHAPE_PAGE));
		add(pages, BorderLayout.CENTER);
		taskArea.setVisible(false);
		add(taskArea, BorderLayout.EAST);
		register(UIKeys.EDIT_PANE, shapePage);
		currentView = focusedPane = getDrawingEditor();
		thumbnails.addSelectionListener(e -> {
			if (!e.getValueIsAdjusting() && !updating)
				currentSlideChanged();
		});
		KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		kfm.addPropertyChangeListener("permanentFocusOwner", focusTracker);
		kfm.addKeyEventPostProcessor(keyPostProcessor);
	}

	/** The view holding the new focus owner becomes the focused pane. */
	private final PropertyChangeListener focusTracker = e -> {
		if (e.getNewValue() instanceof Component c && isAncestorOf(c)) {
			DocumentView v = c instanceof DocumentView dv ? dv : (DocumentView) SwingUtilities.getAncestorOfClass(DocumentView.class, c);
			if (v == editorView)
				v = getDrawingEditor();
			if (v != null && (v != getDrawingEditor() || viewMode == ViewMode.EDIT || viewMode == ViewMode.MASTER))
				setFocusedPane(v);
		}
	};

	/** Key events left unconsumed anywhere in the pane go to the key handlers (filtered by the key event mask). */
	private final KeyEventPostProcessor keyPostProcessor = e -> {
		if (!e.isConsumed() && e.getComponent() != null && isAncestorOf(e.getComponent())
				&& (keyEventMask == 0 || (e.getModifiersEx() & keyEventMask) != 0 || (e.getModifiers() & keyEventMask) != 0))
			for (KeyListener l : keyHandlers)
				if (e.getID() == KeyEvent.KEY_PRESSED)
					l.keyPressed(e);
				else if (e.getID() == KeyEvent.KEY_RELEASED)
					l.keyReleased(e);
				else
					l.keyTyped(e);
		return false;
	};

	// ---- document and views

	/** Shows the application's presentation: first slide selected, outline and notes rebuilt. */
	public void loadDocument() {
		DocumentController controller = app.getDocumentController();
		if (controller != null) {
			controller.removeDocumentListener(documentListener);
			controller.addDocumentListener(documentListener);
		}
		ShowDocument doc = app.getShowDocument();
		if (shownDocument != null)
			shownDocument.removeShowDocumentListener(notePane);
		shownDocument = doc;
		if (doc != null)
			doc.addShowDocumentListener(notePane);
		notePane.initShowDocument();
		if (outline == null) {
			outline = new OutlineDocumentView(this);
			shapePage.setOutline(outline);
		} else
			outline.refresh();
		updating = true;
		thumbnails.refresh();
		updating = false;
		thumbnails.select(0);
		if (thumbnails.getCurrentSlide() == null)
			currentSlideChanged();
		refreshPrimaryView();
		ConditionRegistry reg = app.getUIStateManager();
		if (reg != null)
			reg.updateOnDocumentChange();
	}

	/** Keeps the page lists, the outline and the task pane's shown card in step with inserted, removed, moved and changed pages. */
	private final DocumentListener documentListener = e -> {
		switch (e.getType()) {
		case 1, 2, 4, 5, 10 -> { // 10: masters added or relinked by a design template
			int keep = Math.min(Math.max(0, e.getType() == 2 ? e.getIndex() : getCurrentPageIndex()), getSlides().size() - 1);
			updating = true;
			thumbnails.refresh();
			updating = false;
			if (thumbnails.getCurrentSlide() == null && keep >= 0)
				thumbnails.select(keep);
			else // the current page stays, or no page is left to show
				currentSlideChanged();
			refreshPrimaryView();
			if (outline != null)
				outline.refresh();
			if (taskPane != null)
				taskPane.updateCurrentPanel();
		}
		case 6, 9 -> { // 9: shapes drawn, moved, formatted or selected on the page; a mere selection change (node action type 1) leaves the thumbnails as they look
			getDrawingEditor().repaint();
			if (e.getType() == 6 && taskPane != null) // 6: a page changed, its layout too, which the shown card may mark
				taskPane.updateCurrentPanel();
			if (e.getType() == 9 && e.getSelectionEvent().getType() == 1)
				break;
			thumbnails.refreshSlide(e.getSlide());
			if (sorter != null)
				sorter.refreshSlide(e.getSlide());
		}
		default -> {
		}
		}
	};

	/** The lead of the thumbnail selection became the current page: the views follow it. */
	private void currentSlideChanged() {
		getDrawingEditor().setCurrentDocument(getCurrentSlide());
		notePane.updateFromNote(new ViewerEvent(this));
		if (notesPage != null && viewMode == ViewMode.NOTES)
			notesPage.refresh();
		ConditionRegistry reg = app.getUIStateManager();
		if (reg != null)
			reg.updateOnSlideChange();
		if (taskPane != null)
			taskPane.handleEvent(new ViewEvent(thumbnails));
	}

	private void refreshPrimaryView() {
		if (sorter != null && viewMode == ViewMode.SORTER)
			sorter.refresh();
		if (notesPage != null && viewMode == ViewMode.NOTES)
			notesPage.refresh();
	}

	/** Switches the view: 0 normal, 1 slide sorter, 3 notes page, 4 master (ViewMode); only its View menu item (40-43) is checked. */
	public void setViewMode(int mode) {
		int[] viewItems = { ViewMode.EDIT, ViewMode.SORTER, ViewMode.NOTES, ViewMode.MASTER };
		for (int i = 0; i < viewItems.length; i++)
			app.setUISelected(40 + i, viewItems[i] == mode);
		if (mode == viewMode)
			return;
		ShowDocument2 current = viewMode == ViewMode.SORTER && sorter.getCurrentSlide() != null ? sorter.getCurrentSlide() : getCurrentSlide();
		if (viewMode == ViewMode.SORTER)
			thumbnails.setSelectedSlide(current);
		if (mode == ViewMode.MASTER)
			slideBeforeMaster = Math.max(0, getSlideIndex(current));
		boolean leavingMaster = viewMode == ViewMode.MASTER;
		viewMode = mode;
		DocumentView primary = getPrimaryView();
		String card = String.valueOf(mode == ViewMode.SORTER ? ViewIds.SORTER_PAGE : mode == ViewMode.NOTES ? ViewIds.NOTES_PAGE : ViewIds.SHAPE_PAGE);
		if (primary != getDrawingEditor() && primary.getParent() != pages)
			pages.add(primary, card);
		((CardLayout) pages.getLayout()).show(pages, card);
		if (mode == ViewMode.MASTER || leavingMaster) {
			shapePage.setNotesVisible(mode != ViewMode.MASTER);
			updating = true;
			thumbnails.refresh();
			updating = false;
			thumbnails.select(mode == ViewMode.MASTER ? masterIndexOf(current) : slideBeforeMaster);
			current = getCurrentSlide();
		}
		if (primary instanceof SorterView s) {
			s.refresh();
			s.setSelectedSlide(current);
		} else if (primary != getDrawingEditor())
			primary.refresh();
		setCurrentView(primary);
		ConditionRegistry reg = app.getUIStateManager();
		if (reg != null)
			reg.updateOnFocus();
	}

	private int masterIndexOf(ShowDocument2 slide) {
		ShowDocument doc = getShowDocument();
		Object m = slide == null || doc == null ? null : doc.getMaster(slide);
		return m == null ? 0 : Math.max(0, indexInThumbnails(m));
	}

	private int indexInThumbnails(Object page) {
		for (int i = 0; i < thumbnails.getJList().getModel().getSize(); i++)
			if (thumbnails.getJList().getModel().getElementAt(i) == page)
				return i;
		return -1;
	}

	private int getSlideIndex(ShowDocument2 page) {
		ShowDocument doc = getShowDocument();
		return page == null || doc == null ? -1 : doc.indexOf(page);
	}

	/** Leaves the master view, back to the slide shown before it (or the slide at pageIndex). */
	public void closeMasterView(int pageIndex) {
		if (viewMode != ViewMode.MASTER)
			return;
		setViewMode(ViewMode.EDIT);
		if (thumbnails.getCurrentSlide() == null)
			thumbnails.select(Math.max(0, pageIndex));
	}

	/** The index of the current page in the page list shown (slides, or masters and layouts). */
	public int getCurrentPageIndex() {
		return thumbnails.getCurrentIndex();
	}

	/** The default view from the settings (a ViewMode); the outline tab for ViewMode.OUTLINE. */
	public void setDefaultMode(int mode) {
		if (mode == ViewMode.OUTLINE) {
			setViewMode(ViewMode.EDIT);
			shapePage.setSidePanelMode(SidePanelMode.OUTLINE);
		} else if (mode == ViewMode.EDIT || mode == ViewMode.SORTER || mode == ViewMode.NOTES)
			setViewMode(mode);
	}

	/** The main view of the current mode: the drawing editor, the sorter or the notes page. */
	public DocumentView getPrimaryView() {
		if (viewMode == ViewMode.SORTER) {
			if (sorter == null)
				sorter = new SorterEditor(this);
			return sorter;
		}
		if (viewMode == ViewMode.NOTES) {
			if (notesPage == null)
				notesPage = new NotePageView(this);
			return notesPage;
		}
		return getDrawingEditor();
	}

	public DocumentView getPaneView() {
		return getPrimaryView();
	}

	public DocumentView getMainView() {
		return getPrimaryView();
	}

	public DocumentView getCurrentView() {
		return currentView;
	}

	/** Makes v the view that has the focus (and the one edits are recorded in). */
	public void setCurrentView(DocumentView v) {
		currentView = v;
		if (v.isShowing())
			v.requestFocusInWindow();
		setFocusedPane(v);
	}

	/** Makes the slide editor or the outline the active, focused view. */
	public void setFocusTarget(FocusTarget t) {
		DocumentView v = t == FocusTarget.OUTLINE ? outline : getDrawingEditor();
		if (v != null)
			setCurrentView(v);
	}

	public void setActiveView(DocumentView v) {
		setCurrentView(v);
	}

	public DocumentView getDocumentView() {
		return currentView;
	}

	public DocumentView getActiveView() {
		return currentView;
	}

	public DocumentView getView() {
		return currentView;
	}

	public DocumentView getFocusedPane() {
		return focusedPane;
	}

	/** Moves the keyboard to another pane (notes, thumbnails, editor); the panes are told on entry and exit. */
	public void setFocusedPane(DocumentView pane) {
		if (pane == focusedPane)
			return;
		if (focusedPane instanceof DocumentViewPanel p)
			p.onExit();
		focusedPane = currentView = pane;
		if (pane instanceof DocumentViewPanel p)
			p.onEnter();
		ConditionRegistry reg = app.getUIStateManager();
		if (reg != null)
			reg.updateOnFocus();
	}

	public ThumbnailViewer getThumbnailPane() {
		return thumbnails;
	}

	public int getViewMode() {
		return viewMode;
	}

	public int getViewType() {
		return viewMode;
	}

	public int getEditorType() {
		return viewMode;
	}

	public int getEditMode() {
		return viewMode;
	}

	public int getViewIndex() {
		return viewMode;
	}

	public void setViewIndex(int index) {
		setViewMode(index);
	}

	/** The view to restore after a crash: view mode and current page index. */
	public Object getViewState() {
		return new int[] { viewMode, getCurrentPageIndex() };
	}

	public boolean isMasterView() {
		return viewMode == ViewMode.MASTER;
	}

	public boolean isMasterEditMode() {
		return isMasterView();
	}

	public boolean isNormalView() {
		return viewMode == ViewMode.EDIT;
	}

	public boolean isNormalMode() {
		return isNormalView();
	}

	public boolean isOutlineView() {
		return currentView != null && currentView.isOutlineView();
	}

	public boolean isLocked() {
		ShowDocument doc = getShowDocument();
		return doc == null || doc.isReadOnly();
	}

	/** The pane's edit state: whether the document may be changed. */
	public EditorBasePane getEditState() {
		return this;
	}

	/** Gives the pane back the default cursor. */
	static void resetCursor(EditorBasePane p) {
		p.setCursor(java.awt.Cursor.getDefaultCursor());
	}

	public EditorBasePane getEditorState() {
		return this;
	}

	public EditorBasePane getSelectionState() {
		return this;
	}

	/** The text editor of the text being edited on the slide, or null. */
	public com.tf.show.text.TextEditor getCaretState() {
		com.tf.show.text.ShowTextBlock b = getSlideView().getEditingTextBlock();
		return b == null ? null : b.getTextEditor();
	}

	/** The view mode (0 normal, 1 sorter, 2 outline, 3 notes, 4 master). */
	public int getShowState() {
		return getViewIndex();
	}

	public DocumentView getShowPane() {
		return getMainView();
	}

	/** The presentation, which keeps the table styles. */
	public ShowDocument getStyles() {
		return getShowDocument();
	}

	/** The editor application, which runs the slide show. */
	public ShowEditorContext getDrawingManager() {
		return app;
	}

	public boolean isEditable() {
		return !isLocked() && !app.isViewerMode();
	}

	public boolean isClosed() {
		return closed;
	}

	public boolean isUpdating() {
		return updating || applyingTemplate;
	}

	public boolean isUndoSuspended() {
		return undoSuspended;
	}

	public void setUndoSuspended(boolean b) {
		undoSuspended = b;
	}

	public boolean isKeepSelection() {
		return keepSelection;
	}

	/** While set, undo and redo keep the shape selection instead of restoring theirs. */
	public void setKeepSelection(boolean b) {
		keepSelection = b;
	}

	// ---- pages

	/** The page being edited (the table and style actions work on it); the first master when there is no slide. */
	public ShowDocument2 getDocument() {
		ShowDocument2 p = getCurrentSlide();
		return p != null || getShowDocument() == null ? p : getShowDocument().getMainDocument();
	}

	public ShowDocument getShowDocument() {
		return app.getShowDocument();
	}

	public ShowDocument getPresentation() {
		return getShowDocument();
	}

	/** The presentation as holder of the masters and layouts. */
	public ShowDocument getLayoutManager() {
		return getShowDocument();
	}

	public ShowDocument getHyperlinkTable() {
		return getShowDocument();
	}

	public ShowDocument getExternalObjectList() {
		return getShowDocument();
	}

	public DocumentController getDocumentManager() {
		return app.getDocumentController();
	}

	/** The pages listed: the slides, or in master view each master followed by its layouts. */
	public List<? extends ShowDocument2> getSlides() {
		ShowDocument doc = getShowDocument();
		if (doc == null || !isMasterView())
			return doc == null ? new ArrayList<>() : doc.getSlides();
		List<ShowDocument2> pages = new ArrayList<>();
		for (ShowDocument2 m : doc.getMasters()) {
			pages.add(m);
			for (int i : doc.getLayoutIndices(m))
				pages.add(doc.getLayout(i));
		}
		return pages;
	}

	/** The page shown in the editor: the lead of the thumbnail selection. */
	/** The current page of the slide list (slides, layouts and masters are all Slides). */
	public Slide getCurrentSlide() {
		return thumbnails.getCurrentSlide() instanceof Slide s ? s : null;
	}

	public ShowDocument2 getCurrentDocument() {
		return getCurrentSlide();
	}

	public ShowDocument2 getActiveDocument() {
		return getCurrentSlide();
	}

	public ShowDocument2 getActiveSlide() {
		return getCurrentSlide();
	}

	public ShowDocument2 getSlideDocument() {
		return getCurrentSlide();
	}

	public ShowDocument2 getDocumentContext() {
		return getCurrentSlide();
	}

	public ShowDocument2 getSelectionModel() {
		return getCurrentSlide();
	}

	public ShowDocument2 getPage() {
		return getCurrentSlide();
	}

	/** Whether shapes are selected on the current page. */
	public boolean hasSelection() {
		ShowDocument2 page = getCurrentSlide();
		return page != null && page.getShapeList().getSelection().getSelectionCount() > 0;
	}

	public ThumbnailViewer getSlideSelection() {
		return thumbnails;
	}

	public ThumbnailViewer getSelection() {
		return thumbnails;
	}

	public ThumbnailViewer getSelectionInfo() {
		return thumbnails;
	}

	public ThumbnailViewer getSlideList() {
		return thumbnails;
	}

	public ThumbnailViewer getSlideNavigator() {
		return thumbnails;
	}

	public ThumbnailViewer getSlidePreview() {
		return thumbnails;
	}

	/** The slide selection, as context of the slide view in the outline view. */
	public ThumbnailViewer getSlideViewContext() {
		return thumbnails;
	}

	public ThumbnailViewer getSlideListView() {
		return thumbnails;
	}

	public ThumbnailViewer getPreviewPane() {
		return thumbnails;
	}

	public SorterView.ThumbnailCache getThumbnailCache() {
		return thumbnails.getThumbnailCache();
	}

	// ---- views of the normal page

	public EditorView getEditView() {
		return editorView;
	}

	public DrawingEditor getDrawingEditor() {
		return editorView.getEditor();
	}

	public DrawingEditorContext getEditor() {
		return getDrawingEditor();
	}

	public DrawingEditor getDrawingContext() {
		return getDrawingEditor();
	}

	public DrawingEditor getDrawingPane() {
		return getDrawingEditor();
	}

	public DrawingEditor getShapeEditor() {
		return getDrawingEditor();
	}

	public DrawingEditor getEditorView() {
		return getDrawingEditor();
	}

	public DrawingEditor getViewManager() {
		return getDrawingEditor();
	}

	public JComponent getEditorComponent() {
		return getDrawingEditor();
	}

	/** The page view of the drawing editor. */
	public SlideView getSlideView() {
		return getDrawingEditor().getSlideView();
	}

	public SlideView getMasterView() {
		return getSlideView();
	}

	/** The view whose content is refreshed after shapes changed: the current view. */
	public DocumentView getPanel() {
		return currentView;
	}

	/** Where dropped data goes: the slide list a drag is over (slides dragged from another window too), else the current view. */
	public DocumentView getDropView() {
		for (SlideSorter s : new SlideSorter[] { sorter, thumbnails })
			if (s != null && s.getTransferHandler() instanceof DocumentTransferHandler h && h.getDropHandler().isDragAccepted())
				return s;
		return currentView;
	}

	public JComponent getViewPane() {
		return pages;
	}

	public TextPane getOutlineTextPane() {
		return outline == null ? null : outline.getTextPane();
	}

	public NotePane getNotePane() {
		return notePane;
	}

	/** The pane as manager of its panes (PaneIds). */
	public EditorBasePane getPaneManager() {
		return this;
	}

	public Component getPane(int id) {
		switch (id) {
		case PaneIds.THUMBNAIL:
			return thumbnails;
		case PaneIds.OUTLINE:
			return outline;
		case PaneIds.NOTES:
			return notePane;
		case PaneIds.TASK:
			return taskArea;
		default:
			return null;
		}
	}

	/** The pane as registry of its pages (ViewIds). */
	public EditorBasePane getPageRegistry() {
		return this;
	}

	public Component getPage(int id) {
		switch (id) {
		case ViewIds.SHAPE_PAGE:
			return shapePage;
		case ViewIds.SORTER_PAGE:
			return sorter;
		case ViewIds.NOTES_PAGE:
			return notesPage;
		default:
			return null;
		}
	}

	public EditorBasePane getComponentRegistry() {
		return this;
	}

	public void register(String key, Object component) {
		registry.put(key, component);
	}

	public Object getComponent(String key) {
		return registry.get(key);
	}

	// ---- side panel, sorters, task pane

	public boolean isSidePanelVisible() {
		return shapePage.isSidePanelVisible();
	}

	public boolean isSideViewVisible() {
		return isSidePanelVisible();
	}

	public void setSidePanelVisible(boolean b) {
		shapePage.setSidePanelVisible(b);
	}

	public SidePanelMode getSidePanelMode() {
		return shapePage.getSidePanelMode();
	}

	public SideViewType getSideViewType() {
		return getSidePanelMode() == SidePanelMode.OUTLINE ? SideViewType.OUTLINE : SideViewType.SORTER;
	}

	public SorterView getThumbnailView() {
		return thumbnails;
	}

	public com.tf.showviewer.documentview.sorter.SlideSorter getSideSorter() {
		return thumbnails;
	}

	/** The slide sorter page; null until the sorter view was first shown. */
	public SorterView getSorterView() {
		return sorter;
	}

	public com.tf.showviewer.documentview.sorter.SlideSorter getSorter() {
		return sorter;
	}

	public SlideSorter getPrimarySorter() {
		return sorter;
	}

	public SlideSorter getSecondarySorter() {
		return thumbnails;
	}

	public Component getTaskPane() {
		return taskArea;
	}

	/** Shows (creating it first) the task pane on the right, or collapses it to its collapse bar. */
	public void setTaskPaneExpanded(boolean b) {
		if (b && taskPane == null) {
			taskPane = new SlideTaskPane(this);
			taskArea.add(taskPane, BorderLayout.CENTER);
			taskPane.setVisible(true);
		}
		if (taskPane != null)
			for (Component c : taskPane.getComponents())
				c.setVisible(b || c instanceof CollapsibleBar);
		taskArea.setVisible(taskPane != null);
		revalidate();
	}

	/** Shows the task pane on the right, or hides it with its collapse bar; UI flag 46 tells the task pane toggle what is shown. */
	public void setTaskPaneVisible(boolean b) {
		setTaskPaneExpanded(b);
		taskArea.setVisible(b);
		if (app.isUISelected(46) != b)
			app.setUISelected(46, b);
	}

	public boolean isTaskPaneVisible() {
		return taskArea.isVisible();
	}

	public boolean isTaskPaneExpanded() {
		return taskArea.isVisible() && taskPane.getComponentCount() > 1 && taskPane.getComponent(1).isVisible();
	}

	public SlideTaskPane getSlideTaskPane() {
		return taskPane;
	}

	// ---- toolbars and menus (made by the ActionHost, placed by the window)

	private ActionHost host() {
		DropHandler support = app.getUIContainerManager();
		return support == null ? null : (ActionHost) support.getToolbarModel();
	}

	public ActionHost getRibbonActions() {
		return host();
	}

	public com.tf.drawing.ui.DrawingToolbar getDrawingToolbar() {
		return host().getDrawingToolBar();
	}

	public ToolbarModel getToolBarManager() {
		return host();
	}

	public ButtonFactory getStandardToolBar() {
		return host().getStandardToolBar();
	}

	public ShowToolbar getFormattingToolBar() {
		return host().getFormattingToolBar();
	}

	public ShowToolbar getFormatToolbar() {
		return getFormattingToolBar();
	}

	/** Shows the font name and size at the caret: the formatting toolbar's boxes. */
	public ShowToolbar getStatusPanel() {
		return getFormattingToolBar();
	}

	public TableToolBar getTableToolBar() {
		return host().getTableToolBar(getDrawingEditor());
	}

	public DrawingToolBar getDrawingToolBar() {
		return host().getDrawingToolBar(getDrawingEditor());
	}

	/** The pane as holder of the master view's tools. */
	public EditorBasePane getSidePanel() {
		return this;
	}

	public EditorBasePane getToolPane() {
		return this;
	}

	/** The "insert placeholder" button of the slide master toolbar. */
	public NewPlaceholderPanel getPlaceholderPanel() {
		return getSlideMasterToolBar().getMasterPanel();
	}

	public NewPlaceholderPanel getNewPlaceholderPanel() {
		return getPlaceholderPanel();
	}

	public SlideMasterToolBar getSlideMasterToolBar() {
		return host().getSlideMasterToolBar();
	}

	public JToolBar getPictureToolBar() {
		return host().getPictureToolBar();
	}

	public JToolBar getShadowToolBar() {
		return host().getShadowToolBar();
	}

	/** The toolbar with a UIComponentIds id. */
	public JToolBar getToolBar(int id) {
		return host().getToolBar(id);
	}

	/** The toolbar disabled while the notes are typed into: the standard toolbar. */
	public JComponent getToolBar() {
		return getStandardToolBar();
	}

	/** The menu holding Cut (action 24) in the menu bar; disabled while notes are typed into. */
	public JComponent getEditMenu() {
		JMenuBar bar = host().getMenuBar();
		Action cut = host().getAction(24);
		for (int i = 0; i < bar.getMenuCount(); i++)
			for (Component c : bar.getMenu(i).getMenuComponents())
				if (c instanceof AbstractButton b && b.getAction() == cut)
					return bar.getMenu(i);
		return bar;
	}

	public StatusBar getStatusBar() {
		return app.getUIContainerManager().getStatusBar();
	}

	public AlignmentState getAlignmentState() {
		return alignmentState;
	}

	/** Follows a UI flag of the window: 46 task pane, 47-51 the toolbars (see ShowEditor.setUISelected). */
	public void setToolBarVisible(int flag, boolean b) {
		String[] names = { "Standard", "Formatting", "Table", "Drawing", "Picture" };
		if (flag == 46)
			setTaskPaneVisible(b);
		else if (flag >= 47 && flag <= 51)
			((Kong) app).setFloatableComponentVisible(names[flag - 47], b);
	}

	public boolean isToolbarShown() {
		JToolBar t = host() == null ? null : getStandardToolBar();
		return t != null && t.isVisible();
	}

	public boolean isDrawingbarShown() {
		JToolBar t = host() == null ? null : getDrawingToolBar();
		return t != null && t.isVisible();
	}

	/** Opens the task pane on the card of a task pane action id (89-93 slide design, 113 animation, 114 transition). */
	public void showTaskPane(int id) {
		setTaskPaneVisible(true);
		taskPane.showView(id);
	}

	/** The task pane card shown (a task pane action id), or -1 before the pane is made. */
	public int getTaskPaneView() {
		return taskPane == null ? -1 : taskPane.getCurrentView();
	}

	public int getZoom() {
		return getDrawingEditor().getZoom();
	}

	public boolean isGridVisible() {
		return app.isUISelected(53);
	}

	/** Shows or hides the grid of the slide editor. */
	public void setGridVisible(boolean b) {
		getDrawingEditor().getGridSnapper().setGridVisible(b);
		getDrawingEditor().repaint();
	}

	/** The floating panel with the options of the selected drawing; it goes by the Picture toolbar's name. */
	public FloatingPanel getDrawingOptionPanel() {
		if (drawingOptionPanel == null)
			drawingOptionPanel = new FloatingPanel(getPictureToolBar().getName());
		return drawingOptionPanel;
	}

	/** The contents of the system clipboard; null when it cannot be read. */
	public Transferable getClipboardContents() {
		try {
			return Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this);
		} catch (IllegalStateException e) {
			return null;
		}
	}

	public boolean isGuidesVisible() {
		return guidesVisible;
	}

	public void setGuidesVisible(boolean b) {
		guidesVisible = b;
	}

	/** The context menu of a kind (MenuBuilder kinds) for a view. */
	public ContextMenu getPopupMenu(int kind, JComponent invoker) {
		return host().getMenuBuilder().createMenu(kind, invoker);
	}

	// ---- application, undo, clipboard, keys

	public ShowEditorContext getViewer() {
		return app;
	}

	public ShowEditorContext getShowContext() {
		return app;
	}

	public ShowEditorContext getApplication() {
		return app;
	}

	public ShowEditorContext getAppContext() {
		return app;
	}

	public ShowEditorContext getEditorContext() {
		return app;
	}

	public ShowEditorContext getContext() {
		return app;
	}

	public ShowEditorContext getFrame() {
		return app;
	}

	/** The application, as holder of the document controller. */
	public ShowEditorContext getDocumentPane() {
		return app;
	}

	/** Groups the text edits of a drop into the notes as one undo step of the application. */
	public EditController getEditController() {
		return editController;
	}

	public ShowUndoSupport getUndoSupport() {
		if (undoSupport == null)
			undoSupport = new ShowUndoSupport(this);
		return undoSupport;
	}

	public PaneModel getPaneModel() {
		return () -> {
			List<Object> items = new ArrayList<>();
			ActionHost h = host();
			if (h != null)
				for (JToolBar t : new JToolBar[] { getStandardToolBar(), getFormattingToolBar(), getTableToolBar(),
						getDrawingToolBar(), getSlideMasterToolBar(), getPictureToolBar(), getShadowToolBar() })
					if (t != null)
						items.add(t);
			items.add(thumbnails);
			items.add(notePane);
			return items;
		};
	}

	public ClipboardChecker getClipboardChecker() {
		return clipboardChecker;
	}

	public void copyToClipboard(ShowTransferable t) {
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(t, null);
		clipboardChecker.flavorsChanged(null);
		ConditionRegistry reg = app.getUIStateManager();
		if (reg != null)
			reg.updateOnClipboard();
	}

	public void setClipboard(ShowTransferable t) {
		copyToClipboard(t);
	}

	public void setClipboardContents(ShowTransferable t) {
		copyToClipboard(t);
	}

	/** The data of a transferable in a flavor; null when it is not there. */
	public Object getTransferData(Transferable t, DataFlavor f) {
		try {
			return t != null && t.isDataFlavorSupported(f) ? t.getTransferData(f) : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** Adds a handler that gets the key events of the pane (filtered by the key event mask). */
	public void addKeyHandler(KeyListener handler) {
		keyHandlers.add(handler);
	}

	/** Modifier mask (InputEvent masks) of the key events passed to the key handlers; 0 passes all. */
	public void setKeyEventMask(int mask) {
		keyEventMask = mask;
	}

	// ---- release

	/** Releases the views and listeners (the window closes). */
	public void release() {
		if (closed)
			return;
		closed = true;
		KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		kfm.removePropertyChangeListener("permanentFocusOwner", focusTracker);
		kfm.removeKeyEventPostProcessor(keyPostProcessor);
		synchronized (clipboardChecker) {
			if (clipboardChecker.listening) {
				Toolkit.getDefaultToolkit().getSystemClipboard().removeFlavorListener(clipboardChecker);
				clipboardChecker.listening = false;
				clipboardChecker.available = null;
			}
		}
		if (shownDocument != null)
			shownDocument.removeShowDocumentListener(notePane);
		if (app.getDocumentController() != null)
			app.getDocumentController().removeDocumentListener(documentListener);
		notePane.dispose();
		thumbnails.dispose();
		if (outline != null)
			outline.dispose();
		keyHandlers.clear();
		registry.clear();
	}

	/** Releases the pane and takes it out of the window. */
	public void dispose() {
		release();
		if (getParent() != null)
			getParent().remove(this);
	}

	/** Focus of the window goes to the current view. */
	@Override
	public boolean requestFocusInWindow() {
		return currentView != null && currentView.isShowing() ? currentView.requestFocusInWindow() : super.requestFocusInWindow();
	}
}
