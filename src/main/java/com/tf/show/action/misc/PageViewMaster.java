/*
 * Delegates to ShowActions.showSorterView with the editor context when the application is a
 * ShowEditorContext; any other application is ignored.
 */
package com.tf.show.action.misc;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

public class PageViewMaster extends ShowAction {

    public void actionPerformed(ActionEvent e) {
        if (getShowApplication(e) instanceof ShowEditorContext) {
            // Switches to the master view; non-editor applications are ignored.
            ShowActions.showSorterView((ShowEditorContext)getShowApplication(e));
        }
    }
}
