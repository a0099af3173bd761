package com.tf.show.ui.taskpane.xslideshow.action;

import javax.swing.Icon;

/** A row of a selector list: label, icon, enabled state and the object it stands for. */
public class ActionItem {
	private final String label;
	private final Icon icon;
	private final boolean enabled;
	private final Object value;

	public ActionItem(String label, Icon icon, boolean enabled, Object value) {
		this.label = label;
		this.icon = icon;
		this.enabled = enabled;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public Icon getIcon() {
		return icon;
	}

	public Icon getDisabledIcon() {
		return icon;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public Object getValue() {
		return value;
	}
}
