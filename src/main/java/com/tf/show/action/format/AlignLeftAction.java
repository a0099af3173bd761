/*
 * Applies alignment 0 through AlignmentAction, then selects UI id 83 and clears 84 to 87, the ids
 * used by the other align actions. updateEnabled routes text attribute states to updateAlignState,
 * image states to ImageSelectCondition, and all other states to the inherited condition check.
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
 * Action to handle the "Left Align" command.
 * 
 * @see com.tf.show.text.AlignmentAction
 */
public class AlignLeftAction extends ShowAction {

	@Override
	public void actionPerformed(ActionEvent event) {
		// updateAlignState checks for the same 0, keeping the toggle in step with the alignment
		// this action applies.
		new AlignmentAction(0).actionPerformed(event);
		IShowApplication dummyObj = getShowApplication(event);
		
		// By now AlignmentAction has run; with no application only the toggle updates are skipped.
		if (dummyObj == null) {
			return;
		}

		dummyObj.setUISelected(83, true);

		dummyObj.setUISelected(84, false);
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
			// Here only the selected mark is updated; the enabled flag stays as it was.
			updateAlignState(uiState);
			
		} else if ((Object) uiState instanceof ImageUIState) {
			// When ImageSelectCondition is enabled the state is left alone; when it is not, the
			// condition goes to the inherited update.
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
			// Not run while disabled, so the selected mark keeps its previous value.
			boolean isAligned = gAttr.alignment == 0;
			setSelected(isAligned);
		}
	}
}
