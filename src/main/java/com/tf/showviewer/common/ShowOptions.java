package com.tf.showviewer.common;

import java.util.prefs.Preferences;

/** The user's editor options, kept in the user preferences. */
public class ShowOptions implements DisplaySetting {
	/** Option id: a new table starts in drawing mode instead of with a size dialog. */
	public static final int TABLE_INIT_AS_DRAWING = 152;
	private static ShowOptions instance;
	private final Preferences prefs = Preferences.userNodeForPackage(ShowOptions.class).node("options");

	public static synchronized ShowOptions getInstance() {
		if (instance == null)
			instance = new ShowOptions();
		return instance;
	}

	/** Whether the layout pane is shown when a slide is inserted. */
	public boolean isShowOnInsert() {
		return prefs.getBoolean("showOnInsert", true);
	}

	public void setDisplayed(boolean displayed) {
		prefs.putBoolean("showOnInsert", displayed);
	}

	/** Last directory a design template was opened from. */
	public String getLastDirectory() {
		return prefs.get("lastDirectory", System.getProperty("user.home"));
	}

	public void setLastDirectory(String dir) {
		prefs.put("lastDirectory", dir);
	}

	/** Whether the editor returns to the slide view after a table's text direction was changed. */
	public boolean isViewModeAfterTableEdit() {
		return prefs.getBoolean("viewModeAfterTableEdit", false);
	}

	/** Whether the slide show runs with a presenter view on a second screen. */
	public boolean isDualView() {
		return prefs.getBoolean("dualView", false);
	}

	/** Whether the numbered option {@code id} is turned on (all are off by default). */
	public boolean isSet(int id) {
		return prefs.getBoolean("option." + id, false);
	}
}
