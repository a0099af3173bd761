/*
 * Menu listener that sets its check box item from the static SlideShowOptions.enabled flag each
 * time the menu is selected, so the check follows changes made elsewhere.
 */
package com.tf.show.ui;

import com.tf.common.control.TFCheckBoxMenuItem;
import com.tf.showviewer.slideshow.xshow.SlideShowOptions;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

class SlideShowMenuListener implements MenuListener{
    final TFCheckBoxMenuItem menuItem;
    final ActionHost owner;

    SlideShowMenuListener( ActionHost owner, TFCheckBoxMenuItem menuItem ){
        this.owner = owner;
        this.menuItem = menuItem;
    }

    public void menuSelected( MenuEvent e ){
        syncSelection();
    }
    
    public void menuDeselected( MenuEvent e ) {}
    
    public void menuCanceled( MenuEvent e ) {}
    
    private void syncSelection() {
        // The flag is read only here, so changes made while the menu is open show on the next
        // opening.
        menuItem.setSelected( SlideShowOptions.enabled );
    }
}
