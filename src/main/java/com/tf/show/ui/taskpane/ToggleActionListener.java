package com.tf.show.ui.taskpane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Re-applies the pane's selected slide and updates its controls when the
 * pane is ready.
 */
class ToggleActionListener implements ActionListener {

    final TransitionPane panel;

    ToggleActionListener(TransitionPane panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        if (TransitionPane.isReady(panel)) {
            // Setting the slide to its own current index re-applies the selection before the
            // controls are refreshed.
            TransitionPane.setSelectedSlide(panel, TransitionPane.getSelectedSlideIndex(panel));
            TransitionPane.updateControls(panel);
        }
    }
}
