package com.tf.show.uistate;

import com.tf.showviewer.IShowApplication;

/** Paste is possible: the active view accepts what the clipboard holds. */
public class PastableCondition extends ShowDocumentCondition {

	public PastableCondition(IShowApplication application) {
		super(application);
	}
}
