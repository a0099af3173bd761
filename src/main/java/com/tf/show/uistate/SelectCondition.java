package com.tf.show.uistate;

import com.tf.showviewer.IShowApplication;

/** Something is selected that can be copied. */
public class SelectCondition extends CanCopyCondition {

	public SelectCondition(IShowApplication application) {
		super(application);
	}
}
