/*
 * Closes the master view for the page the editor UI currently shows, reading the page index first
 * and passing it to closeMasterView; no conditions are registered.
 */
package com.tf.show.action.master;

import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class CloseMasterAction extends ShowAction {

    protected void initConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList();
        }
    }

    public void actionPerformed(ActionEvent event) {
        // Requires the event's application to be a ShowEditorContext, since the cast is not
        // guarded.
        ShowEditorContext context = (ShowEditorContext)getShowApplication(event);
        int pageIndex = context.getEditorUI().getCurrentPageIndex();
        context.getEditorUI().closeMasterView(pageIndex);
    }
}
