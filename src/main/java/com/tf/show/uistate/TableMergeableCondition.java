package com.tf.show.uistate;

import com.tf.showviewer.IShowApplication;

/** The selected table cells form a block that can be merged into one cell. */
public class TableMergeableCondition extends MergeCellsState {

	public TableMergeableCondition(IShowApplication application) {
		super(application);
	}
}
