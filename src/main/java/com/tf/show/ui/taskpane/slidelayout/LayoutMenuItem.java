/*
 * Menu item that reports the layout list's rollover index, so its action knows which entry was
 * last under the pointer.
 */
package com.tf.show.ui.taskpane.slidelayout;

import javax.swing.Action;
import javax.swing.JMenuItem;

class LayoutMenuItem extends JMenuItem {
    private static final long serialVersionUID = 1L;

    LayoutMenuItem(LayoutList owner, Action action) {
        super(action);
        this.owner = owner;
    }

    /**
     * Returns the current index
     */
    int getIndex() {
        return owner.rolloverIndex;
    }

    final LayoutList owner;
}
