/*
 * Applies alignment 2 through AlignmentAction, then selects UI id 85 and clears 83, 84, 86 and 87,
 * which the sibling align actions select. updateEnabled syncs the selected mark for text attribute
 * states, checks ImageSelectCondition for image states, and defers any other state to the
 * inherited check.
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
 * Action to handle the "Right Align" command.
 * 
 * @see com.tf.show.text.AlignmentAction
 */
public class AlignRightAction extends ShowAction {

	@Override
	public void actionPerformed(ActionEvent event) {
		// The same 2 is compared in updateAlignState, so the toggle is selected when the text has
		// this alignment.
		new AlignmentAction(2).actionPerformed(event);
		IShowApplication dummyObj = getShowApplication(event);
		
		// The alignment change has already been made; a missing application only skips the
		// toggles.
		if (dummyObj == null) {
			return;
		}

		dummyObj.setUISelected(85, true);

		dummyObj.setUISelected(83, false);
		dummyObj.setUISelected(84, false);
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
			// Only the selected mark is refreshed; the enabled flag is not recomputed here.
			updateAlignState(uiState);
			
		} else if ((Object) uiState instanceof ImageUIState) {
			// An enabled ImageSelectCondition changes nothing; a disabled one is passed on to the
			// inherited update.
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
			// Skipped while disabled, so the earlier selected mark stays.
			boolean isAligned = gAttr.alignment == 2;
			setSelected(isAligned);
		}
	}
}
