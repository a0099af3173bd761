package com.tf.show.text;

import java.awt.Point;

/**
 * task to set a location of the pane.
 */
class LocationTask implements Runnable {
    final TextPane view;
    final Point location;

    LocationTask(TextPane view, Point location) {
        this.view = view;
        this.location = location;
    }

    /**
     * Applies the location captured at construction.
     */
    public void run() {
        view.setLocation(location);
    }
}
