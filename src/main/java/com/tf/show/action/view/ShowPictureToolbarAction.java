/*
 * Action whose handler passes the event's ShowEditorContext to
 * ShowActions.toggleDrawingOptionPanel, with FilterCondition and ShapeEditableViewCondition as its
 * conditions.
 */
package com.tf.show.action.view;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Toggles the picture toolbar into view.
 *
 */
public class ShowPictureToolbarAction extends ShowAction {

    /* (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    @Override
    protected void initConditions() {
        // The inherited list is created when still null, so this works whether or not the base
        // class built it first.
        if (conditionNames == null) {
            conditionNames = new ArrayList();
        }
        conditionNames.add("FilterCondition");
        conditionNames.add("ShapeEditableViewCondition");
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // When the application is not a ShowEditorContext nothing is toggled.
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowActions.toggleDrawingOptionPanel((ShowEditorContext) getShowApplication(e));
        }
    }
       
    
}
