/*
 * Action that sends the selection to the back through ShowActions for a ShowEditorContext; other
 * application types are ignored.
 */
package com.tf.show.action.drawing;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

public class SendToBackAction extends ShowAction {

	@Override
	public void actionPerformed(ActionEvent e) {
		if ( getShowApplication(e) instanceof ShowEditorContext )
			ShowActions.sendToBack((ShowEditorContext)getShowApplication(e));
	}
}
