package com.tf.showviewer.common;

import java.util.prefs.Preferences;

/** The editor's remembered state (directories, last save format, view mode, rulers), kept in the user preferences. */
public class ViewerSettings {
	private static ViewerSettings instance;
	private final Preferences prefs = Preferences.userNodeForPackage(ViewerSettings.class).node("settings");

	public static synchronized ViewerSettings getInstance() {
		if (instance == null)
			instance = new ViewerSettings();
		return instance;
	}

	public ShowOptions getOptions() {
		return ShowOptions.getInstance();
	}

	public String getLastDirectory() {
		return prefs.get("lastDirectory", System.getProperty("user.home"));
	}

	/** Extension (".pptx") of the format last saved in. */
	public String getLastFormat() {
		return prefs.get("lastFormat", ".pptx");
	}

	public void setLastFormat(String ext) {
		prefs.put("lastFormat", ext);
	}

	/** Directory a picture was last saved to; null before the first time. */
	public String getLastImageDirectory() {
		return prefs.get("lastImageDirectory", null);
	}

	public void setLastImageDirectory(String dir) {
		prefs.put("lastImageDirectory", dir);
	}

	/** View the editor opens in (0 normal). */
	public int getDefaultMode() {
		return prefs.getInt("defaultMode", 0);
	}

	public boolean isRulerVisible() {
		return prefs.getBoolean("rulerVisible", false);
	}

	public void setRulerVisible(boolean visible) {
		prefs.putBoolean("rulerVisible", visible);
	}

	/** State of the view menu's check item 53 (show the formatting marks). */
	public boolean isViewOptionSelected() {
		return prefs.getBoolean("viewOption", false);
	}

	/** The directory Insert > Picture from File opens in ("" at first). */
	public String getLastPictureDirectory() {
		return prefs.get("pictureDirectory", "");
	}

	/** Remembers the directory of the last picture inserted from a file. */
	public void setLastPictureDirectory(String dir) {
		prefs.put("pictureDirectory", dir);
	}

	public void setViewOptionSelected(boolean selected) {
		prefs.putBoolean("viewOption", selected);
	}

	public void setLastDirectory(String dir) {
		prefs.put("lastDirectory", dir);
	}

	/** Whether the task pane is shown when the editor starts. */
	public boolean isStartupTaskPaneShown() {
		return prefs.getBoolean("startupTaskPane", true);
	}

	/** Whether the layout task pane is shown when a slide is inserted: the option of Tools > Options and of the pane's own box. */
	public boolean isInsertTaskPaneShown() {
		return ShowOptions.getInstance().isShowOnInsert();
	}
}
