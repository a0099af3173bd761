/*
 * Starts insertion of a text box through ShapeMover.beginInsert with shape type 536871114, only
 * for editor contexts and not when a toggle source is unselected; only the filter condition gates
 * it.
 */
package com.tf.show.action.insert;

import com.tf.common.control.ToggleControl;
import com.tf.drawing.ShapeMover;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Insert vertical text box action.
 */
public class TextBoxVerticalAction extends ShowAction {
	protected void initConditions() {
		if (conditionNames == null) {
			conditionNames = new ArrayList();
		}
		conditionNames.add("FilterCondition");
	}

	public void actionPerformed(ActionEvent event) {
		ShowEditorContext context = null;
		if(getShowApplication(event) instanceof ShowEditorContext ){
			context = (ShowEditorContext) getShowApplication(event);
		}
		if (context == null) {
			return;
		}
		
		Object obj = event.getSource();
		if(obj instanceof ToggleControl) {
			if(!((ToggleControl)obj).isSelected()) {
				return;
			}
		}
		// The pane's editor must be a DrawingEditor for this cast to succeed.
		com.tf.show.documentview.editor.DrawingEditor sde = (com.tf.show.documentview.editor.DrawingEditor)context.getIBasePane().getEditor();
		// vertical text box shape type
		ShapeMover.beginInsert(sde, event.getSource(), 536871114);
	}
}
