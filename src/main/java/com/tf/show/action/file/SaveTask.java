package com.tf.show.action.file;

import com.tf.common.control.impl.AppletFileDialogFactory;
import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.kong.Kong;
import com.tf.common.util.StringUtil;
import com.tf.io.XFile;
import com.tf.io.custom.CustomIOException;
import com.tf.show.ShowEditorContext;
import com.tf.show.common.AutoRecoverManager;
import com.tf.show.filter.Filter;
import com.tf.show.filter.FilterFactory;
import com.tf.showviewer.action.AbstractShowTask;
import com.tf.showviewer.ShowDocumentManager;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.filter.event.FilterEventType;
import com.tf.showviewer.filter.event.FilterProgressEvent;
import com.tf.showviewer.filter.event.FilterProgressListener;
import com.tf.showviewer.util.DocumentUtil;
import com.tf.showviewer.util.ColorUtil;
import com.tf.showviewer.util.ShowUtil;

import java.awt.Component;
import java.awt.Window;
import java.io.IOException;

import javax.swing.SwingUtilities;

/**
 * Saves the show document to a file as a background task.
 * 
 */
public class SaveTask extends AbstractShowTask {

	/** Component has slide */
	private final ShowEditorContext showComponent;
	
	/** File name to be saved */
	private final String fileName;
	
	/** File filter name to be saved */
	private final String filterName;

	/**
	 * Only set by prepareSave when the file name is a remote path. finishSave disposes it when it
	 * is not null.
	 */
	private Window fileDialog;

	/**
	 * Constructor
	 * 
	 * @param fileName
	 *            file name
	 * @param showComponent
	 *            slide component
	 */
	public SaveTask(String fileName, ShowEditorContext showComponent) {
		// A null filter name makes writeFile and updateDocumentInfo fall back to the file name.
		this(fileName, null, showComponent);
	}

	public SaveTask(String fileName, String filterName, ShowEditorContext showComponent) {
		this.fileName	 	= fileName;
		this.filterName		= filterName;
		this.showComponent	= showComponent;
	}

	@Override
	public String getTaskName() {
		// A single space is appended after the resource text.
		return ResourceStrings.getString("IDS_ETC_SAVING") + " ";
	}

	@Override
	protected Object doInBackground() {
		return runSave();
	}

	protected Integer runSave() {
		return saveWithErrorHandling();
	}

	/**
	 * Tries to save, sending messages to the UI about any errors.
	 *  
	 * @return the result code of the save.
	 */
	private int saveWithErrorHandling() {
		// 103 is kept only when a Throwable other than an IOException ends the save. writeFile
		// yields 101 only when it returns without throwing.
		int ret = 103;
		try {
			ret = writeFile();
		} catch (CustomIOException io) {
			ret = 105;
			// The message is copied to a final local so the anonymous Runnable can capture it.
			final String fErrorMessage = io.getMessage();
			// This runs from doInBackground, so the message dialog is handed to the event dispatch
			// thread rather than shown here.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					ShowUtil.showMessage((Component) showComponent, ShowUtil.getMessageTitle(), fErrorMessage, 0, -1);
				}
			});
			DebugLog.log(DebugCategory.SHOW, io.getMessage(), io);
		} catch (java.io.IOException io) {
			// Plain IO failures only log and set 102. No dialog is shown for them.
			ret = 102;
			DebugLog.log(DebugCategory.SHOW, io.getMessage(), io);
		} catch (Throwable t) {
			DebugLog.log(DebugCategory.SHOW, t.getMessage(), t);
		}
		
		// The pending auto-recover backup is cancelled only after a save that returned 101.
		if (ret == 101) {
			// This assumes the document controller is an AutoRecoverManager; any other type throws
			// ClassCastException.
			AutoRecoverManager autoRecoverManager = (AutoRecoverManager) showComponent.getDocumentController();
			autoRecoverManager.cancelBackup();
		}

		// A failed save keeps the document's name and modified state.
		if (ret == 101) {
			updateDocumentInfo();
		}

		return ret;
	}

	@Override
	public void prepare() {
		prepareSave();
	}

	@Override
	public void finish() {
		finishSave();
	}

	/**
	 * Sets up any prior state or resources needed for the save.
	 */
	public void prepareSave() {
		// The applet dialog is created only for remote paths, so fileDialog stays null for local
		// saves.
		if (StringUtil.isRemotePath(fileName)) {
			fileDialog = AppletFileDialogFactory.createSaveDialog((Component) showComponent);
		}
		((Kong)showComponent).setCursor(ColorUtil.waitCursor);

		AutoRecoverManager autoRecoverManager = (AutoRecoverManager) showComponent.getDocumentController();
		// This must be paired with setSaving(false) in finishSave, or the manager keeps treating a
		// save as running.
		autoRecoverManager.setSaving(true);
	}

	/**
	 * Writes the show document to the file through the filter chosen by the
	 * filter name, or by the file name if there is none.
	 * 
	 * @return the success code
	 * @throws IOException If writing the actual file fails.
	 */
	private int writeFile() throws IOException {
		ShowDocument showDocument = showComponent.getShowDocument();

		// use common function
		DocumentUtil.prepareDocument(showDocument, true);

		// A given filter name chooses the filter; otherwise the filter is chosen from the file
		// name. Either way the target file is always fileName.
		Filter filter;
		if (filterName != null) {
			filter = FilterFactory.createFilter(filterName, showDocument);

		} else {
			filter = FilterFactory.createFilter(fileName, showDocument);
		}
		FilterProgressHandler handler = new FilterProgressHandler();
		// The handler is attached only for this one save call and removed after it.
		filter.addProgressListener(handler);
		filter.save(new XFile(fileName));
		// This is reached only if save returns without throwing.
		filter.removeProgressListener(handler);
		
		return 101;
	}
	
	private class FilterProgressHandler implements FilterProgressListener {
		@Override
		public void progressChanged(FilterProgressEvent event) {
			Float progress = computeProgress(event);
			if (!progress.isNaN()) {
				reportProgress(progress);
			}
		}

		private Float computeProgress(FilterProgressEvent event) {
			// NaN marks event types other than PRESENTATION and SLIDE; progressChanged drops them.
			Float retVal = Float.NaN;
			FilterEventType type = event.getType();
			switch (type) {
			case PRESENTATION:
				retVal = 0.01F;
				break;
			case SLIDE:
				// The arithmetic is in float, so there is no integer truncation. Example: index 49
				// of count 99 gives 0.01 + 0.99*49/99 = 0.50. Index 0 of count 0 gives NaN and is
				// not reported.
				retVal = 0.01f + 0.99f * event.getIndex() / event.getCount();
				break;
			}
			return retVal;
		}
	}

	/**
	 * Updates the document's name and flags after the save.
	 */
	private void updateDocumentInfo() {
		ShowDocument showDocument = showComponent.getShowDocument();

		String[] names;
		if (filterName != null) {
			names = ShowUtil.splitFileName(filterName);
		} else {
			names = ShowUtil.splitFileName(fileName);
		}

		// update fileName
		String savedFileName = names[0];
		// This relies on splitFileName returning at least two entries, name first and extension
		// second.
		String savedFileExt = names[1];

		// The recent file list receives the name part only, without the extension.
		ShowDocumentManager.getInstance().getRecentFileList().add(savedFileName);
		showDocument.setFileName(savedFileName);
		showDocument.setFileExtension(savedFileExt);

		// update other document information
		showDocument.setModified(false);
		showDocument.setUntitled(false);
	}

	/**
	 * Restores the state changed for the save and closes the save dialog.
	 */
	public void finishSave() {
		AutoRecoverManager autoRecoverManager = (AutoRecoverManager) showComponent.getDocumentController();
		// Requests a fresh backup, ends the saving state set in prepareSave, and marks the
		// document unmodified after a successful save, in that order.
		autoRecoverManager.setBackupRequested(true);
		autoRecoverManager.setSaving(false);
		if (Integer.valueOf(101).equals(getResult())) {
			autoRecoverManager.setModifiedState(false);
		}

		((Kong)showComponent).setCursor(ColorUtil.defaultCursor);
		// Only remote saves create this dialog, so local saves skip the dispose.
		if (fileDialog != null) {
			fileDialog.dispose();
		}
	}
	
	/** update new title */
	public void updateTitle() {
		// update title
		String realTitle = ShowDocumentManager.getInstance().getTitle(showComponent);
		showComponent.getUIContainerManager().setTitle(realTitle);
	}
}
