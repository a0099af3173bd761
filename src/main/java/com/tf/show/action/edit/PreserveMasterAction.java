/*
 * Toggles a section flag through ShowActions and mirrors a format panel state onto the UI. A
 * SlideSorterCondition goes through the base class and, when allowed, narrows enablement to the
 * document flag; a FormatPanelState received while enabled is stored and applied; other states are
 * ignored. Each click toggles the flag and then reapplies the stored state.
 */
package com.tf.show.action.edit;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.show.uistate.FormatPanelState;
import com.tf.show.uistate.SlideSorterCondition;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.ui.ToolbarState;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class PreserveMasterAction extends ShowAction {

	/**
	 * Last FormatPanelState applied; null until one arrives.
	 */
	private FormatPanelState masterState;
	
	protected void addConditions() {
		if ( conditionNames == null )
			conditionNames = new ArrayList<String>();
		conditionNames.add("MasterModeSelectCondition");
		conditionNames.add("MasterToolbarCondition");
		conditionNames.add("FilterCondition");
	}
	
	public void applyPreserveState(UIState state) {
		// Callers must pass a FormatPanelState, since the cast throws for any other state; its
		// toolbar selection sets UI item 33 and the toolbar manager's visibility.
		masterState = (FormatPanelState)state;
		ToolbarState toolState = masterState.getFormatPanelState();
		ShowEditorContext context = (ShowEditorContext)masterState.getApplication();
        context.setUISelected(33 ,toolState.isSelected());
        context.getEditorUI().getToolBarManager().setVisible(toolState.isSelected());
	}
	
	public synchronized void onStateChanged(UIState state) {
		if ( state instanceof SlideSorterCondition ) {
			super.onStateChanged(state);
			SlideSorterCondition sCondition = (SlideSorterCondition)state;
			if (sCondition.isAllowed()) {
				setEnabled(sCondition.hasDocumentFlag());
			}
		} else if ( state instanceof FormatPanelState && isEnabled() ) {
			applyPreserveState(state);
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ShowActions.toggleSectionFlag((ShowEditorContext)getShowApplication(e));
		// Syncs only once a FormatPanelState has been received, since masterState is otherwise
		// null.
		if ( masterState != null )
			applyPreserveState(masterState);
	}
	
}
