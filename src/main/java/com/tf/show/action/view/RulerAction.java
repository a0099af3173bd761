/*
 * Toggles the ruler through ShowActions.toggleRuler for a ShowEditorContext, registers five
 * condition names from SlideCountCondition to FilterCondition, and overrides applyState so that
 * only the enabled flag of the UIState is applied.
 */
package com.tf.show.action.view;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class RulerAction extends ShowAction {

    public void actionPerformed(ActionEvent e) {
        // Other application types leave the action without effect.
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowActions.toggleRuler((ShowEditorContext) getShowApplication(e));
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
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

    /*
     * (non-Javadoc)
     *
     * @see
     * com.tf.showviewer.action.ShowAction#applyState(com.tf.showviewer.uistate.UIState
     * )
     */
    @Override
    public synchronized void applyState(UIState condStateInfo) {
        // Comparing first means setEnabled is called only when the state differs, and this runs
        // under the action's own monitor since the method is synchronized.
        if (isEnabled() != condStateInfo.isEnabled()) {
            setEnabled(condStateInfo.isEnabled());
        }
    }
}
