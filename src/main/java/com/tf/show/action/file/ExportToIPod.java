/*
 * Opens the iPod export dialog through ShowActions, but only when the application behind the event
 * is a ShowEditorContext.
 */
package com.tf.show.action.file;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

public class ExportToIPod extends ShowAction {

    public void actionPerformed(ActionEvent e) {

        // Any other application type, including none, is ignored and nothing happens.
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowActions.openIPodExportDialog((ShowEditorContext) getShowApplication(e));
        }

    }
}
