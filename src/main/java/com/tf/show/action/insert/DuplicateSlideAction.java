package com.tf.show.action.insert;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class DuplicateSlideAction extends ShowAction {

    public void actionPerformed(ActionEvent e) {
        // Non-show contexts are ignored.
        if (getEditorContext(e) instanceof ShowEditorContext) {
            ShowActions.insertSlideAfterSelection((ShowEditorContext) getEditorContext(e));
        }
    }


    protected void initConditions() {
        if (conditions == null) {
            conditions = new ArrayList<String>();
        }
        conditions.add("SlideCountCondition");
        conditions.add("FilterCondition");
    }

    @Override
    public synchronized void updateState(UIState uis) {
        // Bypasses the base update: enablement mirrors the UI state only, and setEnabled runs just
        // when it differs from the current value.
        if (isEnabled() != uis.isActionEnabled()) {
            setEnabled(uis.isActionEnabled());
        }

    }
}
