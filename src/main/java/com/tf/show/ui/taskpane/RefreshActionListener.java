/*
 * An ActionListener that, on any action, calls TransitionPane.playSlideshow on the pane it was
 * given, but only while TransitionPane.isReady reports that pane as ready.
 */
package com.tf.show.ui.taskpane;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Plays the slideshow when the pane is ready.
 */
class RefreshActionListener implements ActionListener {

    final TransitionPane panel;

    RefreshActionListener(TransitionPane panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        if (TransitionPane.isReady(panel)) {
            TransitionPane.playSlideshow(panel);
        }
    }
}
