package com.tf.common.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.tf.common.util.SystemSettings;

/**
 * Access rights of actions, per application id (3 is the presentation editor). Levels:
 * 1 allowed, 2 disabled, 4 hidden. Rights come from "acl&lt;appId&gt;.properties" in the settings
 * folder (action name = level); an action not listed is allowed.
 */
public class TFAclManager {

	private static final int ALLOWED = 1;

	private static final Map<Integer, TFAclManager> MANAGERS = new HashMap<>();

	private final Properties levels = new Properties();

	private TFAclManager(int appId) {
		File f = new File(SystemSettings.getSettingsDirectory(), "acl" + appId + ".properties");
		if (f.isFile()) {
			try (InputStream in = new FileInputStream(f)) {
				levels.load(in);
			} catch (IOException e) {
				com.tf.common.debug.DebugLog.log(com.tf.common.debug.DebugCategory.SHOW, e.getMessage(), e);
			}
		}
	}

	public static synchronized TFAclManager getInstance(int appId) {
		return MANAGERS.computeIfAbsent(appId, TFAclManager::new);
	}

	public static TFAclManager getManager(int appId) {
		return getInstance(appId);
	}

	/** The access level of an action (1 allowed, 2 disabled, 4 hidden). */
	public int getValue(String action) {
		String v = action == null ? null : levels.getProperty(action);
		try {
			return v == null ? ALLOWED : Integer.parseInt(v.trim());
		} catch (NumberFormatException e) {
			return ALLOWED;
		}
	}

	public int getAccessLevel(String action) {
		return getValue(action);
	}

	public int getPermission(String action) {
		return getValue(action);
	}
}
