package com.tf.showviewer.api;

/** An action whose page setup can be switched off by the host. */
public interface PageSetupToggle {

	void setPageSetupEnabled(boolean enabled);
}
