/*
 * Opens the header and footer dialog and keeps the action's enabled flag in step with the UI
 * state. actionPerformed builds a new HeaderFooterDialog for each invocation, initConditions
 * registers six condition names, and applyState copies only the enabled flag from the incoming
 * UIState.
 */
package com.tf.show.action.view;

import com.tf.show.ui.dlg.HeaderFooterDialog;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * This class handles the header/footer action and shows the header/footer
 * dialog.
 *
 */
public class HeaderFooterAction extends ShowAction {

    /*
     * (non-Javadoc)
     *
     * @see
     * java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent
     * )
     */
    public void actionPerformed(ActionEvent e) {

        // The application is handed to the dialog without a ShowEditorContext check, and a fresh
        // dialog is made on every call.
        new HeaderFooterDialog(getShowApplication(e)).setVisible(true);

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
        conditionNames.add("InputNoteCondition");
        conditionNames.add("NotePageCondition");
        conditionNames.add("SlideImageSelectCondition");
        conditionNames.add("SlideSorterCondition");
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
        // setEnabled runs only when the flag actually changes.
        if (isEnabled() != condStateInfo.isEnabled()) {
            setEnabled(condStateInfo.isEnabled());
        }
    }
}
