package com.tf.common.manager;

import com.tf.common.kong.Kong;
import com.tf.common.kong.KongWindow;
import com.tf.common.util.SystemSettings;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

/**
 * The standalone host: opens applications by id, each document in its own window of this process,
 * and answers the hosting-mode flags and the install and settings directories (from SystemSettings).
 */
public class ApplicationManager {

	/** Application id -> { application type, class }. */
	private static final Map<String, Object[]> APPLICATIONS = Map.of(
			"SHOW_EDITOR", new Object[] { 3, "com.tf.show.ShowEditor" });

	private static final ApplicationManager manager = new ApplicationManager();

	public static ApplicationManager getManager() {
		return manager;
	}

	public static ApplicationManager getInstance() {
		return manager;
	}

	/** Opens the application id on path (null: a new document) in a new window and returns it. */
	public Kong openApplication(String id, String path) {
		Object[] app = APPLICATIONS.get(id);
		if (app == null) {
			throw new IllegalArgumentException("Unknown application: " + id);
		}
		Kong[] kong = new Kong[1];
		Runnable open = () -> {
			try {
				kong[0] = (Kong) Class.forName((String) app[1]).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Cannot create " + app[1], e);
			}
			new KongWindow(kong[0], (Integer) app[0]).open(path);
		};
		if (EventQueue.isDispatchThread()) {
			open.run();
		} else {
			try {
				EventQueue.invokeAndWait(open);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch (InvocationTargetException e) {
				throw e.getCause() instanceof RuntimeException r ? r : new IllegalStateException(e.getCause());
			}
		}
		return kong[0];
	}

	public String getInstallDirectory() {
		return SystemSettings.getInstallDirectory();
	}

	public String getSettingsDirectory() {
		return SystemSettings.getSettingsDirectory();
	}

	public static boolean canOpenApplication() {
		return true;
	}

	public static boolean isStandalone() {
		return true;
	}

	public static boolean isApplet() {
		return false;
	}

	public static boolean isEmbedded() {
		return false;
	}

	public static boolean isLimitedMode() {
		return false;
	}

	public static boolean isRestrictedMode() {
		return false;
	}

	public static boolean isViewerMode() {
		return false;
	}

	/** Whether only the latest backup is offered for recovery; the standalone host offers all. */
	public static boolean isSingleBackup() {
		return false;
	}

	/** Whether documents may live on a custom (server) file system; not in the standalone host. */
	public static boolean isCustomFileSystem() {
		return false;
	}
}
