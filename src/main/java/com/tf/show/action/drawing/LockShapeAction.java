package com.tf.show.action.drawing;

import com.tf.drawing.DrawingSelection;
import com.tf.drawing.ShapeMover;
import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Format > Lock Size and Rotation: locks or unlocks the size and rotation of the selected shape; its check shows
 * whether that shape is locked.
 */
public class LockShapeAction extends ShowAction {

	protected void initConditions() {
		conditionNames = new ArrayList<String>();
		conditionNames.add("ShapeSelectedCondition");
	}

	@Override
	public synchronized void updateState(UIState uiState) {
		super.updateState(uiState);
		if (uiState.getApplication() instanceof ShowEditorContext context) {
			DrawingSelection selection = context.getEditorUI().getDrawingEditor().getSelection();
			putValue(SELECTED_KEY, !selection.isEmpty() && ShapeMover.isLocked(selection.get(0)));
		}
	}

	public void actionPerformed(ActionEvent e) {
		if (getShowApplication(e) instanceof ShowEditorContext) {
			ShowActions.lockShape((ShowEditorContext) getShowApplication(e));
		}
	}
}
