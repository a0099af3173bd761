package com.tf.show.ui.taskpane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Reloads the pane's transitions, updates its controls and then reloads
 * its settings when the pane is ready.
 */
class ReloadAllActionListener implements ActionListener {

    final TransitionPane panel;

    ReloadAllActionListener(TransitionPane panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        // Nothing runs until the pane is ready; settings are reloaded last, after transitions and
        // controls are refreshed.
        if (TransitionPane.isReady(panel)) {
            TransitionPane.reloadTransitions(panel);
            TransitionPane.updateControls(panel);
            TransitionPane.reloadSettings(panel);
        }
    }
}
