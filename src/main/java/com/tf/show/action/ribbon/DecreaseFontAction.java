package com.tf.show.action.ribbon;

import com.tf.show.text.FontSizeStepCommand;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 *
 * Decreases the font size of the selected text.
 * This class is a proxy object for implementation.
 *
 */
public class DecreaseFontAction extends ShowAction{

	/**
	 * Plug in accepted Condition to this action object.
	 */
	protected void initConditions(){
		// An existing list is kept; these two names are appended to it.
		if(conditionNames == null){
			conditionNames = new ArrayList();
		}

		conditionNames.add("TextEditableCondition");
		conditionNames.add("ImageSelectCondition");
	}

	/**
	 * Decrease the size of selected text.  
	 *
	 * @param ae the action event
	 */
	public void actionPerformed(ActionEvent ae){
			// false steps the size down; IncreaseFontAction passes true.
			new FontSizeStepCommand(false).actionPerformed(ae);
	}
}
