package com.tf.show.action.drawing;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * The action to hide the picture toolbar.
 */
public class HidePictureToolbarAction extends ShowAction {
	

    /** 
     * Executes the action with turning off the picture toolbar.
     *  
     * @param e the action event of the component.
     */
	public void actionPerformed(ActionEvent e) {
		if (getShowApplication(e) instanceof ShowEditorContext) {
		    ShowEditorContext context = (ShowEditorContext)getShowApplication(e);
		    // 51 is the same mask setUISelected(String, boolean) in ShowEditor uses for "Picture".
		    // It is cleared before the toolbar state is toggled.
		    context.setUISelected(51, false);
		    ShowActions.toggleDrawingOptionPanel(context);
		}
	}
}
