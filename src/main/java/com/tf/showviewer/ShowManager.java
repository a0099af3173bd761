package com.tf.showviewer;

import com.tf.showviewer.common.ShowOptions;

/**
 * Program-wide state shared by the presentation windows of this process; ShowDocumentManager is
 * the one instance.
 */
public class ShowManager {

	protected ShowManager() {
	}

	public static ShowManager getInstance() {
		return ShowDocumentManager.getInstance();
	}

	public ShowOptions getOptions() {
		return ShowOptions.getInstance();
	}
}
