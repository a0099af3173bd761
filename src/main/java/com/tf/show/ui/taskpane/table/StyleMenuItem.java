/*
 * A menu item whose index is read live from the gallery's hover index each time it is asked, not
 * stored when the item is created.
 */
package com.tf.show.ui.taskpane.table;

import javax.swing.Action;
import javax.swing.JMenuItem;

class StyleMenuItem extends JMenuItem {
    final GalleryOwner table;

    StyleMenuItem(GalleryOwner table, Action action) {
        super(action);
        this.table = table;
    }

    int getIndex() {
        return GalleryOwner.getHoverIndex(table);
    }
}
