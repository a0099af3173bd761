/*
 * Swing action that flips the shared static XShowSettings.enabled flag each time it fires, so two
 * invocations restore the starting value.
 */
package com.tf.show.ui;

import com.tf.showviewer.slideshow.xshow.XShowSettings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class XShowToggleAction extends AbstractAction {
    final ActionHost owner;

    XShowToggleAction(ActionHost owner, String name) {
        super(name);
        this.owner=owner;
    }

    public void actionPerformed(ActionEvent e) {
       XShowSettings.enabled = !XShowSettings.enabled;
    }
}
