package com.tf.showviewer.util;

import java.time.Instant;

import com.tf.showviewer.doc.DocumentModel;
import com.tf.showviewer.doc.DocumentProperties;
import com.tf.showviewer.doc.ShowDocument;

/** Document-wide steps around opening, saving and printing. */
public class DocumentUtil {
	private static Object printSettings;

	public static DocumentModel createDocumentModel() {
		return new DocumentModel();
	}

	/** Before writing: stamps the save time and author into the document properties when {@code stamp} is set. */
	public static void prepareDocument(ShowDocument doc, boolean stamp) {
		if (!stamp)
			return;
		DocumentProperties p = doc.getDocumentProperties();
		if (p == null)
			doc.setDocumentProperties(p = new DocumentProperties());
		p.setProperty("modified", Instant.now().toString());
		p.setProperty("lastModifiedBy", System.getProperty("user.name"));
	}

	/** Keeps the settings of the last print job as the defaults for the next one. */
	public static void applyPrintSettings(Object settings) {
		printSettings = settings;
	}

	/** Fills the properties dialog from the presentation's properties. */
	public static void loadProperties(ShowDocument doc, com.tf.common.dlg.FileDialogResult dialog) {
		if (doc.getDocumentProperties() != null)
			for (String key : com.tf.common.dlg.FileDialogResult.KEYS)
				dialog.setProperty(key, doc.getDocumentProperties().getProperty(key));
	}

	/** Takes the properties the user entered into the presentation's properties. */
	public static void saveProperties(DocumentProperties props, com.tf.common.dlg.FileDialogResult dialog) {
		for (String key : com.tf.common.dlg.FileDialogResult.KEYS)
			props.setProperty(key, dialog.getProperty(key));
	}
}
