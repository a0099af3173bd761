/*
 * Applies alignment 3 through AlignmentAction, then selects UI id 86 and clears 83, 84, 85 and 87,
 * which the other align actions select. updateEnabled handles text attribute states by syncing the
 * selected mark, image states through ImageSelectCondition, and anything else through the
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
 * Action to handle the "Justify Text" command.
 * 
 * @see com.tf.show.text.AlignmentAction
 */
public class AlignJustifyAction extends ShowAction {

	@Override
	public void actionPerformed(ActionEvent event) {
		// updateAlignState tests for the same 3, so the toggle shows selected when the text holds
		// this alignment.
		new AlignmentAction(3).actionPerformed(event);
		IShowApplication dummyObj = getShowApplication(event);
		
		// The alignment is applied before this check, so a null application still gets the change,
		// just without toggle updates.
		if (dummyObj == null) {
			return;
		}

		dummyObj.setUISelected(86, true);

		dummyObj.setUISelected(83, false);
		dummyObj.setUISelected(84, false);
		dummyObj.setUISelected(85, false);
		dummyObj.setUISelected(87, false);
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
		
	}
	
	/**
	 * update enabled : check condition
	 */
	@Override
	public synchronized void updateEnabled(UIState uiState) {
		// check image select condition
		if (uiState.isTextAttributeState()) {
			// Refreshes only the selected mark; the enabled flag is not recomputed for text
			// attribute states.
			updateAlignState(uiState);
			
		} else if ((Object) uiState instanceof ImageUIState) {
			// Nothing changes while ImageSelectCondition is enabled; otherwise the condition is
			// given to the inherited update.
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
			// Skipped while disabled, leaving the previous selected mark.
			boolean isAligned = gAttr.alignment == 3;
			setSelected(isAligned);
		}
	}
}
