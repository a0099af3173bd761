/*
 * Exposes two ribbon flags from a RibbonCondition. It is fetched on each call from the UI state
 * manager's condition registered as "RibbonCondition", cast to TextAttributeState. isEnabled and
 * isAllowed both return false.
 */
package com.tf.show.uistate;

import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.ui.RibbonCondition;
import com.tf.showviewer.uistate.UIState;

public class RibbonConditionBase extends UIState {

	public RibbonConditionBase(IShowApplication application) {
		super(application);
	}

	/**
	 * 
	 * @return allowed or not.
	 */
	@Override
	public boolean isEnabled() {
		return false;
	}

	/**
	 * 
	 * @return allowed or not.
	 */
	public boolean isAllowed() {
		return false;
	}

	public boolean isFirstRibbonFlag() {
		RibbonCondition condition = getRibbonCondition();

		// A flag counts as set only when it equals 1; any other value reads as false.
		return condition.firstRibbonFlag == 1;
	}
	
	public boolean isSecondRibbonFlag() {
		RibbonCondition condition = getRibbonCondition();
		
		return condition.secondRibbonFlag == 1;
	}
	
	public RibbonCondition getRibbonCondition() {
		TextAttributeState state = (TextAttributeState)application.getUIStateManager().getCondition("RibbonCondition");
		return state.getCondition();
	}
	
	
}
