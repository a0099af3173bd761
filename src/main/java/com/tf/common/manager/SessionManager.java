package com.tf.common.manager;

import com.tf.common.kong.Kong;
import com.tf.common.kong.KongWindow;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the application windows open in this process, so an open document can be found by path.
 */
public class SessionManager {

	private static final SessionManager manager = new SessionManager();

	private final List<KongWindow> windows = new CopyOnWriteArrayList<>();

	public static SessionManager getManager() {
		return manager;
	}

	public void register(KongWindow window) {
		windows.add(window);
	}

	public void unregister(KongWindow window) {
		windows.remove(window);
	}

	public int getApplicationCount() {
		return windows.size();
	}

	/** The application of that type whose open document has that path, or null. */
	public Kong findOpendApplication(int type, String path) {
		for (KongWindow window : windows) {
			if (window.getApplicationType() == type && path != null
					&& path.equals(window.getKong().getDocumentPath())) {
				return window.getKong();
			}
		}
		return null;
	}
}
