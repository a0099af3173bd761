/*
 * Opens the user dictionary dialog from an editor context, gated by the filter, non-master and
 * slide-count conditions.
 */
package com.tf.show.action.tools;

import com.tf.show.ShowEditorContext;
import com.tf.show.ui.dlg.UserDicDialog;
import com.tf.showviewer.action.ShowAction;
import com.tf.xcom.install.Installable;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Opens the user dictionary dialog.
 */
public class UserDicAction extends ShowAction implements Installable {
		
	public UserDicAction() {
		super();
	}
	
	protected void initConditions() {
		// A list created earlier is extended rather than replaced.
		if (conditionNames == null) {
			conditionNames = new ArrayList();
		}
		
		conditionNames.add("FilterCondition");
		conditionNames.add("NotMasterCondition");
		conditionNames.add("SlideCountCondition");
	}

	/**
	 * install has an empty body, so installing this action performs no setup.
	 */
	public void install() {
	}
	
    @Override
	public void actionPerformed(ActionEvent e) {
		if (getShowApplication(e) instanceof ShowEditorContext) {
			ShowEditorContext context = (ShowEditorContext) getShowApplication(e);			
			// A new dialog is built for each invocation.
			UserDicDialog dialog = new UserDicDialog(context);
			 dialog.open();
		}
	}
}
