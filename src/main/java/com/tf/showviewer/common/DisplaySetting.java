package com.tf.showviewer.common;

/** A setting that shows or hides something, toggled by a check box. */
public interface DisplaySetting {
	void setDisplayed(boolean displayed);
}
