/*
 * Registers SlideCountCondition and HyperlinkEditableCondition on the shared conditionNames list
 * so the action's enablement can depend on them, creating the list first when it is still null.
 */
package com.tf.show.action.misc;

import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class CopyHyperlinkAction extends ShowAction {

    protected void initConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList();
        }
        conditionNames.add("SlideCountCondition");
        conditionNames.add("HyperlinkEditableCondition");
    }

    public void actionPerformed(ActionEvent e) {
    }
}
