package com.tf.show.ui.taskpane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Resets the pane to its defaults when the pane is ready.
 */
class ResetActionListener implements ActionListener {

    final TransitionPane panel;

    ResetActionListener(TransitionPane panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        // A reset request made before the pane is ready is ignored.
        if (TransitionPane.isReady(panel)) {
            TransitionPane.resetDefaults(panel);
        }
    }
}
