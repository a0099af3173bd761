package com.tf.show.uistate;

import com.tf.showviewer.IShowApplication;

/** Table cells are selected or edited (row, column and cell commands apply). */
public class TableInternalEditingCondition extends TableSelectionState {

	public TableInternalEditingCondition(IShowApplication application) {
		super(application);
	}
}
