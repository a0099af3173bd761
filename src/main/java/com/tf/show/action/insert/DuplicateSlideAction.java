/*
 * Action that duplicates the selected slides through ShowActions when fired from a
 * ShowEditorContext, and takes its enabled flag directly from the UI state.
 */
package com.tf.show.action.insert;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class DuplicateSlideAction extends ShowAction {

    public void actionPerformed(ActionEvent e) {
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowActions.duplicateSelectedSlides((ShowEditorContext) getShowApplication(e));
        }
    }


    protected void initConditions() {
        if (conditionNames == null) {
            conditionNames = new ArrayList<String>();
        }
        conditionNames.add("SlideCountCondition");
        conditionNames.add("FilterCondition");
    }

    /**
     * Overrides the base update without calling it, so the enabled flag simply mirrors
     * uis.isEnabled(); setEnabled runs only when the value actually differs.
     */
    @Override
    public synchronized void updateState(UIState uis) {
        if (isEnabled() != uis.isEnabled()) {
            setEnabled(uis.isEnabled());
        }

    }
}
