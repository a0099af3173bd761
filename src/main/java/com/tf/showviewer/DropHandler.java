package com.tf.showviewer;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.kong.Kong;
import com.tf.common.kong.KongWindow;
import com.tf.common.manager.ApplicationManager;
import com.tf.show.ShowUIContainerManager;
import com.tf.showviewer.filter.FilterHandler;
import com.tf.showviewer.ui.ShowBasePane;
import com.tf.showviewer.ui.ToolbarModel;
import com.tf.showviewer.ui.ViewerContext;
import com.tf.showviewer.uistate.ConditionRegistry;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Support object of an application window: builds its UI state, toolbar model and pane (through
 * the init hooks), opens the presentation files dropped on the window, and hands out the filter
 * handler that loads a document.
 */
public abstract class DropHandler extends UIContainerManager implements ShowUIContainerManager {

	private static final DataFlavor LOCAL_SLIDE_LIST_FLAVOR = new DataFlavor(
			DataFlavor.javaJVMLocalObjectMimeType + ";class=java.util.List", "Local Slide List");
	private static final DataFlavor LOCAL_STYLED_TEXT_FLAVOR = new DataFlavor(
			DataFlavor.javaJVMLocalObjectMimeType + ";class=javax.swing.text.StyledDocument", "Local Styled Text");

	protected ConditionRegistry conditionRegistry;
	protected ToolbarModel actionHost;
	/** True while a filter (import) runs on the document; FilterCondition disables editing then. */
	protected boolean filterMode;

	public DropHandler(IShowApplication application) {
		super(application);
	}

	/** Builds the UI state, the toolbar model and the pane, then puts the status bar at the bottom. */
	protected void initBase() {
		initUIState();
		initToolbar();
		initEditorUI();
		((Kong) application).add("SOUTH", getStatusBar());
	}

	protected void initUIState() {
	}

	protected void initToolbar() {
		if (actionHost == null) {
			actionHost = createToolbarModel();
		}
	}

	protected void initEditorUI() {
	}

	protected ToolbarModel createToolbarModel() {
		return null;
	}

	public ToolbarModel getToolbarModel() {
		return actionHost;
	}

	/** The pane showing the document. */
	public abstract ViewerContext getViewerContext();

	public ShowBasePane getShowBase() {
		return (ShowBasePane) getViewerContext();
	}

	/** The filter handler giving a new presentation. */
	public FilterHandler getFilterHandler() {
		return getFilterHandler(null);
	}

	/** The filter handler reading the file at path (null: a new presentation). */
	public FilterHandler getFilterHandler(String path) {
		return new FilterHandler(application, path);
	}

	public boolean isFilterMode() {
		return filterMode;
	}

	/** The window became active: focus goes back to the document, unless it goes back to (or a click asked it for) a part of the document's pane. */
	public void kongWindowActivated(KongWindow kongWindow) {
		JComponent pane = ((ShowViewer) application).getDefaultFocusOwner();
		java.awt.Window window = javax.swing.SwingUtilities.getWindowAncestor(pane);
		if (window == null || !pane.isAncestorOf(window.getMostRecentFocusOwner()))
			pane.requestFocusInWindow();
	}

	/** Whether a drag over the window carries files to open. */
	public boolean isDropAcceptable(DropTargetDragEvent e) {
		return e.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
	}

	/** Opens each dropped file in an editor window of its own. */
	public void drop(DropTargetDropEvent e) {
		if (!e.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			e.rejectDrop();
			return;
		}
		e.acceptDrop(DnDConstants.ACTION_COPY);
		try {
			for (Object f : (List<?>) e.getTransferable().getTransferData(DataFlavor.javaFileListFlavor)) {
				ApplicationManager.getManager().openApplication("SHOW_EDITOR", ((File) f).getAbsolutePath());
			}
			e.dropComplete(true);
		} catch (UnsupportedFlavorException | IOException ex) {
			DebugLog.error(DebugCategory.SHOW, ex.getMessage(), ex);
			e.dropComplete(false);
		}
	}

	@Override
	public void dispose() {
		Kong kong = (Kong) application;
		kong.remove(getStatusBar());
		conditionRegistry = null;
		actionHost = null;
		super.dispose();
	}

	/** Flavor of slides dragged inside this program. */
	public static DataFlavor getLocalSlideListFlavor() {
		return LOCAL_SLIDE_LIST_FLAVOR;
	}

	/** Flavor of styled text dragged inside this program. */
	public static DataFlavor getLocalStyledTextFlavor() {
		return LOCAL_STYLED_TEXT_FLAVOR;
	}

	/** Gives data dragged inside this program to the target's transfer handler; the caller completes the drop. */
	public static void handleDrop(Object target, DropTargetDropEvent e) {
		if (target instanceof JComponent c) {
			TransferHandler handler = c.getTransferHandler();
			if (handler != null) {
				handler.importData(c, e.getTransferable());
			}
		}
	}
}
