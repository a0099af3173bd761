/*
 * Scrolls the layout list's scroll bar by wheel notches times the unit increment, clamped to the
 * scroll bar's range, hiding the tooltip first.
 */
package com.tf.show.ui.taskpane.slidelayout;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Mouse wheel listener
 */
class ScrollWheelListener implements MouseWheelListener {
    /** Mouse wheel handler */
    ScrollWheelListener(LayoutList owner) {
        this.owner = owner;
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        if (!owner.isEnabled()) {
            return;
        }
        owner.tipWindow.hideTip();
        int oldValue = owner.scrollBar.getValue();
        int direction = e.getWheelRotation() > 0 ? 1 : -1;
        // Example: value 40, rotation 3, unit increment 10 gives 70; with maximum 100 and visible
        // amount 40, max is 60, so 60 is used.
        int value = owner.scrollBar.getValue() + e.getWheelRotation() * owner.scrollBar.getUnitIncrement();
        if (direction > 0) {
            int max = owner.scrollBar.getMaximum() - owner.scrollBar.getVisibleAmount();
            if (value > max) {
                value = max;
            }
        } else {
            int min = owner.scrollBar.getMinimum();
            if (value < min) {
                value = min;
            }
        }
        // Skipping an unchanged value avoids a redundant setValue at either end of the range.
        if (oldValue == value) {
            return;
        }
        owner.scrollBar.setValue(value);
    }

    private final LayoutList owner;
}
