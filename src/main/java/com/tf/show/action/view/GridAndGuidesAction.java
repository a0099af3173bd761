/*
 * Opens the grid and guides dialog through ShowActions.showGridAndGuidesDialog for a
 * ShowEditorContext, and registers five condition names, from SlideCountCondition to
 * FilterCondition, on the inherited list.
 */
package com.tf.show.action.view;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class GridAndGuidesAction extends ShowAction {

    public void actionPerformed(ActionEvent e) {

        // For an application that is not a ShowEditorContext the action does nothing.
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowActions.showGridAndGuidesDialog((ShowEditorContext)getShowApplication(e));
        }
    }

    protected void initConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList();
        }
        conditionNames.add("SlideCountCondition");
        conditionNames.add("SlideImageSelectCondition");
        conditionNames.add("SlideSorterCondition");
        conditionNames.add("NotePageCondition");
        conditionNames.add("FilterCondition");
    }
}
