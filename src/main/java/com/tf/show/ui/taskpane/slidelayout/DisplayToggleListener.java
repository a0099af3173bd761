/*
 * Mirrors a toggle control's selection state onto a display setting: a SELECTED item event turns
 * it on, and any other state change turns it off.
 */
package com.tf.show.ui.taskpane.slidelayout;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DisplayToggleListener implements ItemListener {
    DisplayToggleListener(SlideLayoutPane owner, com.tf.showviewer.common.DisplaySetting target) {
        this.owner = owner;
        this.target = target;
    }

    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED) {
            target.setDisplayed(true);
        } else {
            target.setDisplayed(false);
        }
    }

    /**
     * The setting written on each selection change; fixed at construction.
     */
    final com.tf.showviewer.common.DisplaySetting target;

    final SlideLayoutPane owner;
}
