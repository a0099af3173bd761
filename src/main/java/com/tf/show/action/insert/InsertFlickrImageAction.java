/*
 * Action that forwards a ShowEditorContext to ShowActions.insertFlickrImage, gated by the
 * slide-count, shape-insertable and filter conditions.
 */
package com.tf.show.action.insert;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class InsertFlickrImageAction extends ShowAction {

    /**
     * The list is allocated here because the inherited field can still be null; each call appends
     * the three names.
     */
    protected void initConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList<String>();
        }
        conditionNames.add("SlideCountCondition");
        conditionNames.add("ShapeInsertableCondition");
        conditionNames.add("FilterCondition");
    }

    public void actionPerformed(ActionEvent e) {
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowActions.insertFlickrImage((ShowEditorContext) getShowApplication(e));
        }
    }
}
