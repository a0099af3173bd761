/*
 * Switches to the notes view by passing the event's ShowEditorContext to
 * ShowActions.showNotesView; FilterCondition is the only condition name it registers.
 */
package com.tf.show.action.view;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Handles switching to the notes view.
 *
 */
public class NoteViewAction extends ShowAction {

    /* (non-Javadoc)
     * @see com.tf.showviewer.action.ShowAction#initConditions()
     */
    @Override
    protected void initConditions() {
        // Creating the list when absent lets the name be appended even if the base class has not
        // built it.
        if (conditionNames == null) {
            conditionNames = new ArrayList();
        }
        conditionNames.add("FilterCondition");
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowActions.showNotesView((ShowEditorContext) getShowApplication(e));
        }
    }
}
