package com.tf.show.uistate;

import com.tf.showviewer.IShowApplication;

/** The active view has content that Select All can select. */
public class SelectableCondition extends HasContentCondition {

	public SelectableCondition(IShowApplication application) {
		super(application);
	}
}
