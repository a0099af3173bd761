package com.tf.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Program folders and user settings. Settings live in "settings.properties" in the settings
 * folder (~/.acmeslides, or the "tf.settings.dir" system property); a system property of the
 * same name overrides a stored value. The install folder is "tf.install.dir" or the working folder.
 */
public final class SystemSettings {

	private static Properties settings;

	private SystemSettings() {
	}

	/** The settings folder, created when missing; no trailing separator. */
	public static String getSettingsDirectory() {
		String dir = System.getProperty("tf.settings.dir");
		File f = new File(dir != null ? dir : System.getProperty("user.home") + File.separator + ".acmeslides");
		f.mkdirs();
		return f.getAbsolutePath();
	}

	/** The folder the program is installed in (holds showpot.zip); no trailing separator. */
	public static String getInstallDirectory() {
		return new File(System.getProperty("tf.install.dir", System.getProperty("user.dir"))).getAbsolutePath();
	}

	/** The folder backups go to when they are not kept beside the document, created when missing; ends with a separator. */
	public static String getBackupDirectory() {
		File f = new File(getSettingsDirectory(), "backup");
		f.mkdirs();
		return f.getAbsolutePath() + File.separator;
	}

	/** True when a document's backup (.sbf) is written to the document's own folder. */
	public static boolean useDocumentFolderForBackup() {
		return Boolean.parseBoolean(get("backup.useDocumentFolder", "false"));
	}

	/** The value of a setting, or def when it is not set. */
	public static synchronized String get(String key, String def) {
		String v = System.getProperty(key);
		if (v != null) {
			return v;
		}
		if (settings == null) {
			settings = new Properties();
			File f = new File(getSettingsDirectory(), "settings.properties");
			if (f.isFile()) {
				try (InputStream in = new FileInputStream(f)) {
					settings.load(in);
				} catch (IOException e) {
					com.tf.common.debug.DebugLog.log(com.tf.common.debug.DebugCategory.SHOW, e.getMessage(), e);
				}
			}
		}
		return settings.getProperty(key, def);
	}
}
