package com.tf.show.action.tools;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Triggers the spell check mechanism that spawn the spellcheck dialog.
 */
public class SpellAction extends ShowAction {
		
	public SpellAction() {
		super();
	}

	protected void initConditions() {
		// An existing condition list is kept and the four conditions below are appended to it.
		if (conditionNames == null) {
			conditionNames = new ArrayList();
		}
		
		conditionNames.add("FilterCondition");
		conditionNames.add("NotePageCondition");
		conditionNames.add("NotMasterCondition");
		conditionNames.add("SlideCountCondition");
	}

	/**
	 * Triggers the spellcheck mechanism.
	 * @param e The action event from the UI element instance.
	 */
    @Override
	public void actionPerformed(ActionEvent e) {
		// Contexts other than ShowEditorContext are ignored, so no spell check runs.
		if (getShowApplication(e) instanceof ShowEditorContext) {			
			ShowActions.runSpellChecker((ShowEditorContext)getShowApplication(e));
		}
	}
}
