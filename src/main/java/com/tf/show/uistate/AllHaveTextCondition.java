/*
 * Reports whether every shape selected in the slide editor carries a client textbox, with Beltran
 * shapes always passing. evaluate() reaches the editor through the application's base pane,
 * expands the selection with ShapeSelectionUtil and passes it to allShapesHaveText. Viewer mode,
 * an empty selection and any view other than the slide editor all give false.
 */
package com.tf.show.uistate;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShapeSelection;
import com.tf.drawing.util.ShapeSelectionUtil;
import com.tf.show.ShowApplication;
import com.tf.show.documentview.editor.SlideEditor;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.uistate.UIState;

/**
 * 선택된 도형들이 모두 텍스트를 가지고 있는지에 대한 UI 컨디션.
 */
public class AllHaveTextCondition extends UIState {

	public AllHaveTextCondition(IShowApplication application) {
		super(application);
	}

	protected boolean isAlwaysEnabled() {
		return false;
	}

	/**
	 * 에디터에서 선택된 모든 도형이 텍스트를 가지고 있을 때만 true.
	 */
	@Override
	public boolean evaluate() {

		if(isViewerMode()) {
			return false;
		}
		boolean flag = false;

		ShowApplication app = (ShowApplication) getApplication();
		DocumentView view = app.getIBasePane().getDocumentView();

		ShowDocument2 doc = null;
		if(view.isEditorView()) {
			SlideEditor editor = (SlideEditor)view;
			doc = editor.getDocument();
			if (doc != null && doc.getShapeList() != null) {
				ShapeSelection inst = doc.getShapeList().getSelection();
				// An empty selection has to be caught here, because allShapesHaveText returns true
				// when there are no shapes to check.
				if (inst.getCount() == 0) {
					flag = false;
				} else {
					// The expanded selection is checked rather than the raw one, so shapes that
					// expand adds with true are tested as well.
					flag = allShapesHaveText(ShapeSelectionUtil.expand(inst, true));
				}
			}
		}
		else if(view.isOutlineView()) {
			flag = false;
		}
		else {
			flag = false;
		}
		return flag;
	}

	/**
	 * Beltran 이 아닌 도형은 모두 client textbox 를 가지고 있어야 한다.
	 */
	private boolean allShapesHaveText(ShapeSelection inst) {
		boolean ret = true;
		// Stops at the first non-Beltran shape without a client textbox; if the selection has no
		// shapes, the loop never runs and true is returned.
		for (int i = 0; i < inst.getCount(); i++) {
			DrawingShape ns = inst.getShape(i);
			if (!(ns instanceof Beltran) && ns.getClientTextbox() == null) {
				ret = false;
				break;
			}
		}
		return ret;
	}
}
