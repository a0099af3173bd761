package com.tf.show.action.file;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * This class implements the print option action.
 */
public class PrintOptionAction extends ShowAction {

    /**
     * This is called when the action is invoked
     */
    public void actionPerformed(ActionEvent e) {
        // Only an editor context has a print option dialog; other applications are ignored.
        if (getShowApplication(e) instanceof ShowEditorContext) {
            ShowActions.showPrintOptionDialog((ShowEditorContext) getShowApplication(e));
        }
    }
}
