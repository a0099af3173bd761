package com.tf.common.manager;

import com.tf.common.kong.Kong;

/**
 * Reports document state to the web page hosting an applet. The standalone host has no page, so
 * it is never active and its notices go nowhere.
 */
public class AppletManager {

	public static boolean isActive() {
		return ApplicationManager.isApplet();
	}

	/** Tells the page that the document became modified (with its backup path) or unmodified. */
	public static void setDocumentModified(Kong kong, boolean modified, String backupPath) {
	}

	/** Tells the page that the document was saved in place. */
	public static void notifySaved(Kong kong) {
	}

	/** Tells the page the outcome of a Save As to path. */
	public static void notifySavedAs(Kong kong, String path, boolean isNew, boolean success) {
	}

	/** Tells the page that a document was loaded from path (null: a new one). */
	public static void notifyDocumentLoaded(Kong kong, String path, boolean isNew, boolean success) {
	}
}
