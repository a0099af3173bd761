/*
 * Restores files chosen in a recovery dialog: once setApplication has supplied the editor, an
 * event whose source lies inside a RecoveryDialog window passes the dialog's selected files to
 * restoreSlides, and the dialog is then hidden and disposed.
 */
package com.tf.show.action.misc;

import com.tf.common.dlg.RecoveryDialog;
import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.util.ShowUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class RecoveryAction extends ShowAction {
    private ShowEditorContext application;

    public void setApplication(ShowEditorContext application) {
        this.application = application;
    }

    /**
     * Perform action
     * @param e the ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        // Without a prior setApplication call the action does nothing.
        if (application == null) {
            return;
        }
        
        Object src = e.getSource();
        
        if(src instanceof Component && (Object)ShowUtil.findWindow((Component)src) instanceof RecoveryDialog) {
            RecoveryDialog dialog = (RecoveryDialog)(Object)ShowUtil.findWindow((Component)src);
            
            String[] channuences = dialog.getSelectedFiles();
            restoreSlides(application, channuences);
            
            dialog.setVisible(false);
            dialog.dispose();
        }
    }

    /**
     * Each path is split by ShowUtil.splitPath and its first two parts are passed on, the second
     * with ".sbf" appended; the flag is false for the first file and true for every later one, so
     * three files give false, true, true.
     */
    public static void restoreSlides(ShowEditorContext application, String[] channuences) {
        for (int i = 0; i < channuences.length; i++) {
            String[] channuences2 = ShowUtil.splitPath(channuences[i]);
            
            if (i == 0) {
                ShowActions.setEditorProperty(application, channuences2[0], channuences2[1] + ".sbf", false);
            } else {
                ShowActions.setEditorProperty(application, channuences2[0], channuences2[1] + ".sbf", true);
            }
            
            // The calling thread sleeps one second after every file, the last included, and any
            // exception from the sleep is ignored.
            try {
                Thread.sleep(1000);
            } catch (Exception ex) {
            }
        }
    }
}
