/*
 * Calls ShowActions.setLeftToRightDirection with the event's application when it is a
 * ShowEditorContext; it adds no conditions of its own and ignores other applications.
 */
package com.tf.show.action.format;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * Action to handle the "Left-to-Right" command.
 * 
 */
public class ParaDirLTRAction extends ShowAction {

	@Override
	public void actionPerformed(ActionEvent event) {
		if (getShowApplication(event) instanceof ShowEditorContext) {
			ShowActions.setLeftToRightDirection((ShowEditorContext)getShowApplication(event));
		}
	}
}
