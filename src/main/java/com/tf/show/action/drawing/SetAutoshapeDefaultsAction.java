/*
 * Action that calls ShowActions.setAutoshapeDefaults when the event's application is a
 * ShowEditorContext, and otherwise does nothing at all.
 */
package com.tf.show.action.drawing;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

public class SetAutoshapeDefaultsAction extends ShowAction {

	@Override
	public void actionPerformed(ActionEvent e) {
		if ( getShowApplication(e) instanceof ShowEditorContext )
			ShowActions.setAutoshapeDefaults((ShowEditorContext)getShowApplication(e));
	}
}
