package com.tf.show.ui.taskpane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reloads the pane's transitions and updates its controls when the pane
 * is ready.
 */
class ReloadActionListener implements ActionListener {

    final TransitionPane panel;

    ReloadActionListener(TransitionPane panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        // Does nothing until the pane is ready; controls are updated only after the transitions
        // are reloaded.
        if (TransitionPane.isReady(panel)) {
            TransitionPane.reloadTransitions(panel);
            TransitionPane.updateControls(panel);
        }
    }
}
