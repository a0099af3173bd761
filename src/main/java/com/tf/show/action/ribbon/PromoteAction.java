package com.tf.show.action.ribbon;

import com.tf.show.text.IndentStepCommand;
import com.tf.show.uistate.RibbonConditionBase;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Raise the text level of selected text.
 *
 */
public class PromoteAction extends ShowAction{

	/**
	 * Raise the text level of selected text and refresh the indentable condition.
	 *
	 * @param ae the action event
	 */
	public void actionPerformed(ActionEvent ae){
			new IndentStepCommand(true).actionPerformed(ae);
			// Refreshed after the level change so both indent actions get new enabled states right
			// away.
			getShowApplication(ae).getUIStateManager().getCondition("IndentableCondition").update();
	}

	/**
	 * Plug in accepted Condition to this action object.
	 */
	protected void initConditions(){
		if(conditionNames == null){
			conditionNames = new ArrayList();
		}

		conditionNames.add("IndentableCondition");
		conditionNames.add("InputNoteCondition");
		
	}
	
	/**
	 * Receives a newly generated UIState. Indent conditions set the enabled
	 * state of this action, all others go to the base action.
	 *
	 * @param uiState the newly generated UIState.
	 */
	@Override
	public synchronized void updateState(UIState uiState){
		if(uiState instanceof RibbonConditionBase)
		{
			RibbonConditionBase ribbon = (RibbonConditionBase) uiState;
			
			// Promote follows the first flag of the ribbon condition. The enabled state is only
			// written when it differs.
			if(ribbon.isFirstRibbonFlag() != isEnabled())
			{
				setEnabled(ribbon.isFirstRibbonFlag());
			}
		}
		else
		{
			super.updateState(uiState);
		}
	}
}
