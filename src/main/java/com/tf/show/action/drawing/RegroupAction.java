/*
 * Action that regroups shapes through ShowActions when the event's application is a
 * ShowEditorContext, and otherwise does nothing.
 */
package com.tf.show.action.drawing;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

public class RegroupAction extends ShowAction {

	@Override
	public void actionPerformed(ActionEvent e) {
		if ( getShowApplication(e) instanceof ShowEditorContext )
			ShowActions.regroupShapes((ShowEditorContext)getShowApplication(e));
	}
}
