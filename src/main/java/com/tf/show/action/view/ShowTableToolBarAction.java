/*
 * Toggles the table toolbar: actionPerformed hands the event's ShowEditorContext to
 * ShowActions.toggleTableToolbar, and initConditions registers FilterCondition and
 * ShapeEditableViewCondition on the inherited list.
 */
package com.tf.show.action.view;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * <ul>
 * <li><code>table toolbar</code></li>
 * <li>Handles toggling toolbar into view</li>
 * </ul>
 *
 */
public class ShowTableToolBarAction extends ShowAction {

    /* (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    @Override
    protected void initConditions() {
        // The null check comes first so the appends do not fail when the base class has not
        // created the list.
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
        // Other application types are ignored.
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowActions.toggleTableToolbar((ShowEditorContext) getShowApplication(e));
        }
    }

}
