/*
 * Action that saves the current selection as a picture through ShowActions for a
 * ShowEditorContext; other application types are ignored.
 */
package com.tf.show.action.drawing;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

public class SaveAsPictureAction extends ShowAction {

	@Override
	public void actionPerformed(ActionEvent e) {
		if ( getShowApplication(e) instanceof ShowEditorContext )
			ShowActions.saveSelectionAsPicture((ShowEditorContext)getShowApplication(e));
	}
}
