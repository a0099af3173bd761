package com.tf.show.action.view;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * <ul>
 * <li><code>View --&gt; Slide Master </code></li>
 * <li>Handles switching to Slide master view </li>
 * </ul>
 *
 */
public class SlideMasterAction extends ShowAction {

    /* (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    @Override
    protected void initConditions() {
        // The filter condition is the only one added for this action.
        if (conditionNames == null) {
            conditionNames = new ArrayList();
        }
        conditionNames.add("FilterCondition");
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        // The view switch runs only for an editor context; other applications are ignored.
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowActions.showSorterView((ShowEditorContext) getShowApplication(e));
        }
    }

}
