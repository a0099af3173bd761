package com.tf.common.kong.layout;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.manager.ApplicationManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Stored visibility of floatable components, per application type, kept in layout.properties in
 * the settings directory; components never stored are visible.
 */
public class LayoutProperty {

	private Properties properties;

	private static File getFile() {
		return new File(ApplicationManager.getInstance().getSettingsDirectory(), "layout.properties");
	}

	private Properties getProperties() {
		if (properties == null) {
			properties = new Properties();
			File file = getFile();
			if (file.exists()) {
				try (InputStream in = new FileInputStream(file)) {
					properties.load(in);
				} catch (IOException e) {
					DebugLog.error(DebugCategory.SHOW, "Cannot read " + file, e);
				}
			}
		}
		return properties;
	}

	public boolean isVisible(int type, String name) {
		return !"false".equals(getProperties().getProperty(type + "." + name + ".visible"));
	}

	/** Stores the visibility, re-reading the file first so other windows' choices are kept. */
	public void setVisible(int type, String name, boolean visible) {
		properties = null;
		getProperties().setProperty(type + "." + name + ".visible", String.valueOf(visible));
		try (OutputStream out = new FileOutputStream(getFile())) {
			properties.store(out, null);
		} catch (IOException e) {
			DebugLog.error(DebugCategory.SHOW, "Cannot write " + getFile(), e);
		}
	}

	/** Forgets the loaded state; the next query reads the file again. */
	public void clear() {
		properties = null;
	}
}
