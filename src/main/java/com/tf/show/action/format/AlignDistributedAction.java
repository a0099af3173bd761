/*
 * Applies alignment 4 through AlignmentAction, then marks UI id 87 selected and clears 83 to 86,
 * the ids the sibling align actions select. updateEnabled sends text attribute states to
 * updateAlignState, image states to ImageSelectCondition, and every other state to the inherited
 * check.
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
 * Action to handle the "Distributed" command.
 * 
 * @see com.tf.show.text.AlignmentAction
 */
public class AlignDistributedAction extends ShowAction {

	@Override
	public void actionPerformed(ActionEvent event) {
		// The value 4 here must match the comparison in updateAlignState, or the toggle would not
		// reflect the applied alignment.
		new AlignmentAction(4).actionPerformed(event);
		IShowApplication dummyObj = getShowApplication(event);
		
		// AlignmentAction has already run at this point; a missing application only skips the
		// toggle updates.
		if (dummyObj == null) {
			return;
		}

		dummyObj.setUISelected(87, true);
		
		dummyObj.setUISelected(83, false);
		dummyObj.setUISelected(84, false);
		dummyObj.setUISelected(85, false);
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
			// Only the selected mark changes here; whether the action is enabled is left as it
			// was.
			updateAlignState(uiState);
			
		} else if ((Object) uiState instanceof ImageUIState) {
			// An enabled ImageSelectCondition leaves the action untouched; a disabled one is
			// passed to the inherited update in place of the state.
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
			// Runs only while enabled, so a disabled action keeps its earlier selected mark.
			boolean isAligned = gAttr.alignment == 4;
			setSelected(isAligned);
		}
	}
}
