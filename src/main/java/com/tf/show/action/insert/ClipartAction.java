/*
 * Menu action that, when fired from an editor context, hands that context to
 * ShowActions.insertClipArt; initConditions lists, in order, the condition names that gate it.
 */
package com.tf.show.action.insert;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class ClipartAction extends ShowAction {

    public void actionPerformed(ActionEvent e) {
        // Events from an application that is not a ShowEditorContext are ignored, so the cast
        // below cannot fail.
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowActions.insertClipArt((ShowEditorContext) getShowApplication(e));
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
