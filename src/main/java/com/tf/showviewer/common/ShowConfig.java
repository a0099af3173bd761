package com.tf.showviewer.common;

import java.util.prefs.Preferences;

/** Slide show configuration kept in the user preferences. */
public class ShowConfig {
	private static ShowConfig instance;
	private final Preferences prefs = Preferences.userNodeForPackage(ShowConfig.class).node("slideshow");

	public static synchronized ShowConfig getInstance() {
		if (instance == null)
			instance = new ShowConfig();
		return instance;
	}

	/** Whether animation effects are previewed in the slide while they are chosen. */
	public boolean isPreviewEnabled() {
		return prefs.getBoolean("preview", true);
	}

	public void setPreviewEnabled(boolean b) {
		prefs.putBoolean("preview", b);
	}
}
