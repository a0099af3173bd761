/*
 * Swing action that passes false to ViewerSettings.setEnabled for its owner's frame each time it
 * fires, so it always turns the setting off and never toggles it.
 */
package com.tf.show.ui;

import com.tf.showviewer.ViewerSettings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class TableSetupAction extends AbstractAction {
    final ActionHost owner;

    TableSetupAction(ActionHost owner,String name) {
        super(name);
        this.owner=owner;
    }

    public void actionPerformed(ActionEvent e) {
      final boolean init = false;
      ViewerSettings.setEnabled(ActionHost.getFrame(owner), init);
    }
}
