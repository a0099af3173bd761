package com.tf.showviewer;

import com.tf.common.api.IDocument;
import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.kong.Kong;
import com.tf.common.kong.KongWindow;
import com.tf.common.util.StringResources;
import com.tf.io.XFile;
import com.tf.show.ShowApplication;
import com.tf.show.common.AutoRecoverManager;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.undo.ShowUndoManager;
import com.tf.showviewer.common.DocumentController;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.common.SlideImageBuilder;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.filter.FilterHandler;
import com.tf.showviewer.filter.exception.FilterException;
import com.tf.showviewer.slideshow.xshow.XShowSlideShow;
import com.tf.showviewer.ui.ShowBasePane;
import com.tf.showviewer.ui.ShowInputMapManager;
import com.tf.showviewer.uistate.ConditionRegistry;
import com.tf.showviewer.util.ShowUtil;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.ArrayList;
import java.util.BitSet;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * Application panel showing one presentation: it holds the support object (pane, actions, UI
 * state), the document controller and the slide show, opens files, and opens files dropped on it.
 * Subclasses build the support in init(); ShowEditor is the editing one.
 */
public class ShowViewer extends Kong implements ShowApplication, DropTargetListener {

	private static final long serialVersionUID = 1L;

	protected DropHandler support;
	protected SlideImageBuilder viewerHelper;
	protected XShowSlideShow slideShow;
	protected DocumentController autoRecoverManager;
	private final BitSet selectedUI = new BitSet();
	private TaskService taskService;

	/** Opens the file at path in this window; with none, the document built in init() stays. */
	@Override
	public IDocument open(String path) {
		super.open(path);
		if (path != null) {
			openFile(path);
			setDocumentTitle(ShowDocumentManager.getInstance().getTitle(this));
		}
		return null;
	}

	private void openFile(String path) {
		try {
			FilterHandler handler = support.getFilterHandler(path);
			ShowDocument doc = handler.getShowDocument();
			closeShowDocument();
			setShowDocument(doc);
			autoRecoverManager.setReady(true);
			handler.setItems(new ArrayList(getIBasePane().getPaneModel().getItems()));
			handler.apply();
			// a file another window holds is opened read-only
			if (!ShowDocumentManager.getInstance().activateFile(this, new XFile(path))) {
				doc.setReadOnly(true);
			}
			showImportMessages(doc);
		} catch (FilterException e) {
			DebugLog.error(DebugCategory.SHOW, e.getMessage(), e);
			ShowUtil.showMessage(this, ShowUtil.getMessageTitle(), StringResources.format("OPEN_ERROR_FAILED", path),
					JOptionPane.ERROR_MESSAGE, -1);
		}
	}

	/** Tells the user once which content of the opened file the editor did not keep. */
	private void showImportMessages(ShowDocument doc) {
		if (!(autoRecoverManager instanceof AutoRecoverManager m))
			return;
		m.setImportFlags(doc.getImportFlags());
		String[] messages = m.getImportMessages();
		if (messages != null)
			ShowUtil.showMessage(this, ShowUtil.getMessageTitle(), ResourceStrings.getString("IDS_IMPORTMSG_HEADER") + "\n" + String.join("\n", messages),
					JOptionPane.WARNING_MESSAGE, -1);
	}

	public void setDocumentTitle(String title) {
		support.setTitle(title);
	}

	/** Path of the open document (directory and file name); null while it was never saved. */
	@Override
	public String getDocumentPath() {
		ShowDocument doc = getShowDocument();
		if (doc == null) {
			return super.getDocumentPath();
		}
		return doc.isUntitled() ? null : doc.getDirectory() + doc.getFileName();
	}

	@Override
	public boolean canClose() {
		return autoRecoverManager == null || autoRecoverManager.canClose(this, 3);
	}

	@Override
	public void kongWindowActivated(KongWindow kongWindow) {
		if (support != null) {
			support.kongWindowActivated(kongWindow);
		}
	}

	/** Takes the window out of the document manager before it closes. */
	public void prepareClose() {
		ShowDocumentManager.getInstance().unregister(this);
	}

	/** Releases the document: its file and its controller. */
	public void closeShowDocument() {
		ShowDocumentManager.getInstance().deactivateFile(this, null);
		if (autoRecoverManager != null) {
			autoRecoverManager.dispose();
			autoRecoverManager = null;
		}
	}

	@Override
	protected void dispose() {
		prepareClose();
		closeShowDocument();
		slideShow = null;
		if (support != null) {
			support.dispose();
			support = null;
		}
		removeAllFloatableContainer();
	}

	public void setShowDocument(ShowDocument showDocument) {
		autoRecoverManager = new DocumentController(this, showDocument);
	}

	public ShowDocument getShowDocument() {
		return autoRecoverManager == null ? null : autoRecoverManager.getDocument();
	}

	public DocumentController getDocumentController() {
		return autoRecoverManager;
	}

	/** The component that gets the focus when the window is activated: the document pane. */
	public JComponent getDefaultFocusOwner() {
		Object pane = support == null ? null : support.getViewerContext();
		return pane instanceof JComponent c ? c : this;
	}

	public SlideImageBuilder getSlideImageBuilder() {
		return viewerHelper;
	}

	/** Marks UI item id (a toggle action: toolbar, grid...) selected; its buttons and menu items follow. */
	public void setUISelected(int id, boolean selected) {
		selectedUI.set(id, selected);
		Action action = support == null ? null : getInputMapManager().getAction(id);
		if (action != null) {
			action.putValue(Action.SELECTED_KEY, selected);
		}
	}

	/** The selected state of UI item id; a toggle the user just flipped reports its new state. */
	public boolean isUISelected(int id) {
		Action action = support == null ? null : getInputMapManager().getAction(id);
		Object selected = action == null ? null : action.getValue(Action.SELECTED_KEY);
		return selected instanceof Boolean b ? b : selectedUI.get(id);
	}

	public boolean isViewerMode() {
		return true;
	}

	public ShowBasePane getIBasePane() {
		return support == null ? null : support.getShowBase();
	}

	public EditorBasePane getEditorPane() {
		return support == null ? null : (EditorBasePane) support.getViewerContext();
	}

	public EditorBasePane getShowMenu() {
		return getEditorPane();
	}

	public EditorBasePane getMainFrame() {
		return getEditorPane();
	}

	public EditorBasePane getMainPane() {
		return getEditorPane();
	}

	public ShowViewer getApp() {
		return this;
	}

	/** None: the viewer does not edit. */
	public ShowUndoManager getUndoManager() {
		return null;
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

	public ShowInputMapManager getInputMapManager() {
		return support.getInputMapManager();
	}

	public DropHandler getUIContainerManager() {
		return support;
	}

	public ConditionRegistry getUIStateManager() {
		return support == null ? null : support.conditionRegistry;
	}

	public TaskService getTaskService() {
		if (taskService == null) {
			taskService = new TaskService(this);
		}
		return taskService;
	}

	public XShowSlideShow getSlideShowAgent() {
		return slideShow;
	}

	public void dragEnter(DropTargetDragEvent e) {
		dragOver(e);
	}

	public void dragOver(DropTargetDragEvent e) {
		if (support != null && support.isDropAcceptable(e)) {
			e.acceptDrag(e.getDropAction());
		} else {
			e.rejectDrag();
		}
	}

	public void dropActionChanged(DropTargetDragEvent e) {
		dragOver(e);
	}

	public void dragExit(DropTargetEvent e) {
	}

	public void drop(DropTargetDropEvent e) {
		if (support == null) {
			e.rejectDrop();
		} else {
			support.drop(e);
		}
	}
}
