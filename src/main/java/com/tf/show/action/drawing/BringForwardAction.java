/*
 * Hands the event to ShowActions.bringForward when its application is a ShowEditorContext; any
 * other application is ignored.
 */
package com.tf.show.action.drawing;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

public class BringForwardAction extends ShowAction {

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		if(getShowApplication(e) instanceof ShowEditorContext) {	
			ShowActions.bringForward((ShowEditorContext)getShowApplication(e));
		}
	}
}
