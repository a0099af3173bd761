/*
 * Passes the event to ShowActions.bringToFront when its application is a ShowEditorContext, and
 * does nothing otherwise.
 */
package com.tf.show.action.drawing;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

public class BringToFrontAction extends ShowAction {

	public void actionPerformed(ActionEvent e) {
		if(getShowApplication(e) instanceof ShowEditorContext) {	
			ShowActions.bringToFront((ShowEditorContext)getShowApplication(e));
		}
	}
}
