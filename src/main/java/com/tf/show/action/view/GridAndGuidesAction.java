package com.tf.show.action.view;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class GridAndGuidesAction extends ShowAction {

    public void actionPerformed(ActionEvent e) {

        // The dialog is opened only for an editor context; other applications are ignored.
        if (getApplication(e) instanceof ShowEditorContext) {
            ShowActions.showGridAndGuidesDialog((ShowEditorContext)getApplication(e));
        }
    }

    protected void initConditions() {
        if (conditions == null) {
            conditions = new ArrayList();
        }
        // Conditions are appended in this order, and each call adds them again, because the list
        // accepts duplicates.
        conditions.add("SlideCountCondition");
        conditions.add("SlideImageSelectCondition");
        conditions.add("SlideSorterCondition");
        conditions.add("NotePageCondition");
        conditions.add("FilterCondition");
    }
}
