/*
 * Applies alignment 1 through AlignmentAction, then marks UI id 84 selected and clears the ids the
 * other align actions select. updateEnabled routes by state kind: text attribute states set the
 * selected mark, image states consult ImageSelectCondition, and other states use the inherited
 * condition check.
 */
package com.tf.show.action.format;

import com.tf.show.text.AlignmentAction;
import com.tf.show.uistate.TextAttributeState;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.ui.TextAttributes;
import com.tf.showviewer.uistate.ImageUIState;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Action to handle the "Center Align" command.
 * 
 * @see com.tf.show.text.AlignmentAction
 */
public class AlignCenterAction extends ShowAction {

	@Override
	public void actionPerformed(ActionEvent event) {
		// updateAlignState compares against this same 1, so the toggle is selected exactly when
		// the text already has the alignment applied here.
		new AlignmentAction(1).actionPerformed(event);
		IShowApplication dummyObj = getShowApplication(event);
		
		// The alignment above is applied even when no application is found; only the toggle
		// updates are skipped.
		if (dummyObj == null) {
			return;
		}

		dummyObj.setUISelected(84, true);

		dummyObj.setUISelected(83, false);
		dummyObj.setUISelected(85, false);
		dummyObj.setUISelected(87, false);
		dummyObj.setUISelected(86, false);
	}
	
	@Override
	protected void addConditions() {
		// add conditions
		if (conditionNames==null) {
			conditionNames = new ArrayList<String>();
		}
		conditionNames.add("SlideCountCondition");
		conditionNames.add("SlideSelectCondition");
		conditionNames.add("InputNoteCondition");
		conditionNames.add("NotePageCondition");
		conditionNames.add("RibbonCondition");
		conditionNames.add("TextEditableCondition");
		conditionNames.add("ImageSelectCondition");
		conditionNames.add("FilterCondition");
	}
	
	/**
	 * update enabled : check condition
	 */
	@Override
	public synchronized void updateEnabled(UIState uiState) {
		// check image select condition
		if (uiState.isTextAttributeState()) {
			// This branch only refreshes the selected mark; the enabled flag keeps its previous
			// value.
			updateAlignState(uiState);
			
		} else if ((Object) uiState instanceof ImageUIState) {
			// If ImageSelectCondition is already enabled nothing changes; otherwise that condition
			// itself is handed to the inherited update.
			if (!uiState.getApplication().getUIStateManager().getCondition("ImageSelectCondition").isEnabled()) {
				super.updateEnabled(uiState.getApplication().getUIStateManager().getCondition("ImageSelectCondition"));
			}
			return;

		} else {
			super.updateEnabled(uiState);
			return;
		}
	}
	
	/**
	 * Updates text align state 
	 */
	public void updateAlignState(UIState state) {
		TextAttributeState textAttributeState = (TextAttributeState)state;
		
		TextAttributes gAttr = textAttributeState.getAttributes();
		
		// change align state
		if (isEnabled()) {
			// A disabled action skips this, so its selected mark keeps whatever value it had.
			boolean isAligned = gAttr.alignment == 1;
			setSelected(isAligned);
		}
	}
}
