/*
 * Action that hands a ShowEditorContext to ShowActions.insertText, gated by the slide-count,
 * shape-insertable and filter condition names.
 */
package com.tf.show.action.insert;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class ImageAction extends ShowAction {

    public void actionPerformed(ActionEvent e) {
        // Any other application type makes the event a no-op.
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowActions.insertText((ShowEditorContext) getShowApplication(e));

        }
    }

    protected void initConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList<String>();
        }
        conditionNames.add("SlideCountCondition");
        conditionNames.add("ShapeInsertableCondition");
        conditionNames.add("FilterCondition");
    }
}
