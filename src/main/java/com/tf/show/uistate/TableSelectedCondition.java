package com.tf.show.uistate;

import com.tf.showviewer.IShowApplication;

/** Exactly one table is selected (whole or with cells selected). */
public class TableSelectedCondition extends SingleTableState {

	public TableSelectedCondition(IShowApplication application) {
		super(application);
	}
}
