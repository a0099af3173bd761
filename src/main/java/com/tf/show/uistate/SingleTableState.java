package com.tf.show.uistate;

import com.tf.drawing.DrawingSelection;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.uistate.UIState;

/**
 * Single Table가 선택되었을때 활성화됨.<br>
 *
 */
public class SingleTableState extends UIState {

	public SingleTableState(IShowApplication context) {
		super(context);
	}

	/**
	 * Single Table가 선택되었을때 활성화됨.<br>
	 * 1. Editor & Viewer mode인지 판단한다.<br>
	 * 2. Object가 하나 선택되었나<br>
	 * 3. 선택된 Object가 Table<br>
	 *
	 * @return
	 */
	@Override
	public boolean isEnabled() {
		if (application.isViewerMode()) {
			return false;
		}
		
		ShowEditorContext show = ((ShowEditorContext) getApplication());
		ShowDocument2 document = show.getEditorUI().getSlideDocument();
		// Without a slide document there is no selection to inspect, so the state stays disabled.
		if (document == null) {
			return false;
		}
		
		// 2. Object가 하나 선택되었나?
		DrawingSelection selections = document.getSelectionModel().getSelectedShapes();

		// A table inside a larger selection does not count; exactly one shape must be selected.
		if (selections.size() == 1) {
			// 3. 선택된 Object가 Table
			if (selections.getShape(0) instanceof Beltran) {
				return true;
			}
		}
		
		return false;
	}
}
