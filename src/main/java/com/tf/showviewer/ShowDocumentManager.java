package com.tf.showviewer;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.util.SystemSettings;
import com.tf.io.XFile;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.common.ViewerSettings;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.util.ShowUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the presentation windows of this process, their titles, settings, preferences and file
 * history, and the files they hold: an open document's file is "active", i.e. locked, so another
 * window opens it read-only. Saving releases the lock while the file is written.
 */
public class ShowDocumentManager extends ShowManager {

	private static final int HISTORY_SIZE = 9;
	private static final ShowDocumentManager instance = new ShowDocumentManager();

	private final List<IShowApplication> applications = new ArrayList<>();
	/** File each application holds, and its lock while held. */
	private final Map<IShowApplication, File> files = new HashMap<>();
	private final Map<IShowApplication, RandomAccessFile> locks = new HashMap<>();
	private final List<String> recentFiles = new LinkedList<>();
	private final java.util.prefs.Preferences history = java.util.prefs.Preferences.userNodeForPackage(ShowDocumentManager.class).node("history");
	private final BackupPreferences preferences = new BackupPreferences();
	private IShowApplication saving;

	protected ShowDocumentManager() {
	}

	public static ShowDocumentManager getInstance() {
		return instance;
	}

	/** Whether a new presentation replaces the open one instead of getting its own window. */
	public static boolean isSingleDocument() {
		return false;
	}

	public synchronized void register(IShowApplication app) {
		if (!applications.contains(app)) {
			applications.add(app);
		}
	}

	public synchronized void unregister(IShowApplication app) {
		applications.remove(app);
		release(app);
		files.remove(app);
	}

	public synchronized int getInstanceCount() {
		return applications.size();
	}

	public ViewerSettings getSettings() {
		return ViewerSettings.getInstance();
	}

	public BackupPreferences getPreferences() {
		return preferences;
	}

	/** Window title: the document title and the program name. */
	public String getTitle(IShowApplication app) {
		return getDocumentTitle(app) + " - " + ShowUtil.getTitle();
	}

	/** The document's file name, marked when it is read-only. */
	public String getDocumentTitle(IShowApplication app) {
		ShowDocument doc = app.getShowDocument();
		if (doc == null) {
			return "";
		}
		String name = doc.getFileName();
		return doc.isReadOnly() ? name + " " + ResourceStrings.getString("IDS_ETC_READONLY") : name;
	}

	/** Names of the documents saved in this session, most recent last. */
	public List<String> getRecentFileList() {
		return recentFiles;
	}

	/** Puts path first in the file history kept in the user preferences. */
	public void updateHistory(String path) {
		List<String> paths = getHistory();
		paths.remove(path);
		paths.add(0, path);
		for (int i = 0; i < HISTORY_SIZE; i++) {
			if (i < paths.size()) {
				history.put("file" + i, paths.get(i));
			} else {
				history.remove("file" + i);
			}
		}
	}

	/** The file history, most recent first. */
	public List<String> getHistory() {
		List<String> paths = new ArrayList<>();
		for (int i = 0; i < HISTORY_SIZE; i++) {
			String p = history.get("file" + i, null);
			if (p != null) {
				paths.add(p);
			}
		}
		return paths;
	}

	/** Locks file for app, releasing what app held before; false when another window or program holds it. */
	public synchronized boolean activateFile(IShowApplication app, XFile file) {
		release(app);
		files.put(app, file.getAbsoluteFile());
		return lock(app);
	}

	/** Releases the file app holds; restoreFile can lock it again. */
	public synchronized void deactivateFile(IShowApplication app, String path) {
		release(app);
	}

	/** Locks again the file app held before a failed save; false when that is not possible. */
	public synchronized boolean restoreFile(IShowApplication app, String path) {
		return !files.containsKey(app) || lock(app);
	}

	/** Releases app's file, remembered for restoreFile, while another file is written for it. */
	public synchronized void backupFile(IShowApplication app, String path) {
		release(app);
	}

	/** Releases file if app holds it, so it can be overwritten. */
	public synchronized void prepareOverwrite(IShowApplication app, XFile file) {
		if (file.getAbsoluteFile().equals(files.get(app))) {
			release(app);
		}
	}

	/** Locks file again after it was overwritten. */
	public synchronized void finishOverwrite(IShowApplication app, XFile file) {
		if (file.getAbsoluteFile().equals(files.get(app))) {
			lock(app);
		}
	}

	/** A save through the document API starts: app's file is released. */
	public synchronized void beforeSave(IShowApplication app, String documentKey) {
		saving = app;
		release(app);
	}

	/** The save through the document API succeeded: the saved file becomes app's file. */
	public synchronized void afterSave(String fileName) {
		if (saving != null) {
			activateFile(saving, new XFile(fileName));
			updateHistory(fileName);
			saving = null;
		}
	}

	private boolean lock(IShowApplication app) {
		File file = files.get(app);
		if (!file.exists()) {
			return true;
		}
		try {
			RandomAccessFile raf = new RandomAccessFile(file, "rw");
			FileLock lock = null;
			try {
				lock = raf.getChannel().tryLock();
			} catch (OverlappingFileLockException e) {
				// held by another window of this process
			} catch (IOException e) {
				raf.close();
				throw e;
			}
			if (lock == null) {
				raf.close();
				return false;
			}
			locks.put(app, raf);
			return true;
		} catch (IOException e) {
			DebugLog.debug(DebugCategory.SHOW, "cannot lock " + file, e);
			return false;
		}
	}

	private void release(IShowApplication app) {
		RandomAccessFile raf = locks.remove(app);
		if (raf != null) {
			try {
				raf.close();
			} catch (IOException e) {
				DebugLog.debug(DebugCategory.SHOW, e.getMessage(), e);
			}
		}
	}

	/** Backup and process preferences of the program. */
	public static class BackupPreferences {

		/** Id of this process, which keeps backups of unsaved documents of two processes apart. */
		public String getProcessId() {
			return String.valueOf(ProcessHandle.current().pid());
		}

		/** Minutes between automatic backups. */
		public int getAutoRecoverInterval() {
			return Integer.parseInt(SystemSettings.get("autoRecover.interval", "10"));
		}

		public boolean isAutoBackupEnabled() {
			return Boolean.parseBoolean(SystemSettings.get("autoRecover.enabled", "true"));
		}
	}
}
