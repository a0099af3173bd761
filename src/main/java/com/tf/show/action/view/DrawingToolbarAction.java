/*
 * Toggles the drawing toolbar of the show editor: initConditions appends the condition names
 * FilterCondition and ShapeEditableViewCondition to the inherited conditionNames list, and
 * actionPerformed passes the event's application to ShowActions.toggleDrawingToolbar only when it
 * is a ShowEditorContext.
 */
package com.tf.show.action.view;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * <ul>
 * <li><code>View --&gt; Drawing</code></li>
 * <li>Toggles Drawing toolbar into view</li>
 * </ul>
 *
 */
public class DrawingToolbarAction extends ShowAction {

    /*
     * (non-Javadoc)
     *
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    @Override
    protected void initConditions() {
        // The inherited list is created on first use so the appends below never hit a null list.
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
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowActions.toggleDrawingToolbar((ShowEditorContext) getShowApplication(e));
        }
    }
}
