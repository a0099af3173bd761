/*
 * Marks UI item 51 as selected on the editor context and then toggles the drawing option panel
 * through ShowActions; other application types are ignored.
 */
package com.tf.show.action.drawing;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

public class ShowPictureToolbarAction extends ShowAction {

	@Override
	public void actionPerformed(ActionEvent e) {
		if ( getShowApplication(e) instanceof ShowEditorContext ) {
			ShowEditorContext context = (ShowEditorContext)getShowApplication(e);
			context.setUISelected(51, true);
			ShowActions.toggleDrawingOptionPanel(context);
		}
	}
}
