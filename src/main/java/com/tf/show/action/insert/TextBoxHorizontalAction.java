/*
 * Starts interactive insertion of a text box in the slide's drawing editor through
 * ShapeMover.beginInsert with the fixed shape type 202. The constructor sets a localized tooltip
 * and three conditions gate enabling.
 */
package com.tf.show.action.insert;

import com.tf.common.control.ToggleControl;
import com.tf.drawing.ShapeMover;
import com.tf.drawing.action.DrawingResources;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.Action;

/**
 * Insert text box action.
 */
public class TextBoxHorizontalAction extends ShowAction {
	/////////////////////////////////////////////////////////////////
	// Constructor
	/////////////////////////////////////////////////////////////////
	public TextBoxHorizontalAction() {
		// SHORT_DESCRIPTION is the Swing key for tooltip text, so controls bound to this action
		// show the localized TEXTBOX string.
		putValue(Action.SHORT_DESCRIPTION, DrawingResources.getString("TEXTBOX"));
	}

	protected void initConditions() {
		if (conditionNames == null) {
			conditionNames = new ArrayList();
		}
		conditionNames.add("SlideCountCondition");
		conditionNames.add("ShapeInsertableCondition");
		conditionNames.add("FilterCondition");
	}

	public void actionPerformed(ActionEvent event) {
		ShowEditorContext context = null;
		if(getShowApplication(event) instanceof ShowEditorContext ) {
			context = (ShowEditorContext) getShowApplication(event);
		}
		if (context == null) {
			return;
		}

		Object obj = event.getSource();
		if(obj instanceof ToggleControl) {
			// When the source is a toggle that is no longer selected the event ends here, so only
			// a selected toggle starts insertion; other sources always proceed.
			if(!((ToggleControl)obj).isSelected()) {
				return;
			}
		}
		// The cast requires the pane's editor to be a DrawingEditor, the target beginInsert works
		// on.
		com.tf.show.documentview.editor.DrawingEditor sde = (com.tf.show.documentview.editor.DrawingEditor)context.getIBasePane().getEditor();
		// horizontal text box shape type
		ShapeMover.beginInsert(sde, event.getSource(), 202);
	}
}
