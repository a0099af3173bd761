/*
 * Menu action whose handler passes the event's ShowEditorContext to ShowActions.toggleShowToolbar
 * and whose conditions are FilterCondition and ShapeEditableViewCondition.
 */
package com.tf.show.action.view;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class FormatToolbarAction extends ShowAction {
    /*
     * (non-Javadoc)
     *
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    @Override
    protected void initConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList();
        }
        conditionNames.add("FilterCondition");
        conditionNames.add("ShapeEditableViewCondition");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Any other application type makes the action do nothing rather than fail on the cast.
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowActions.toggleShowToolbar((ShowEditorContext) getShowApplication(e));
        }
    }

    @Override
    public void refresh(boolean enabled) {
        // Adds nothing of its own and only forwards the flag to the base class.
        super.refresh(enabled);
    }
}
