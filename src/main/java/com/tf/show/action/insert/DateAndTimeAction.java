/*
 * Action that passes the editor context to ShowActions.editLanguage when the source application is
 * a ShowEditorContext, and does nothing otherwise.
 */
package com.tf.show.action.insert;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class DateAndTimeAction extends ShowAction {

    /**
     * Creates the inherited name list only if it is still null, then appends five condition names
     * without clearing any that are already there.
     */
    protected void initConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList<String>();
        }
        conditionNames.add("SlideCountCondition");
        conditionNames.add("InputNoteCondition");
        conditionNames.add("NotePageCondition");
        conditionNames.add("SlideImageSelectCondition");
        conditionNames.add("FilterCondition");
    }

    public void actionPerformed(ActionEvent e) {
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowActions.editLanguage((ShowEditorContext) getShowApplication(e));
        }
    }
}
