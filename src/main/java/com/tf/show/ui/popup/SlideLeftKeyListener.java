package com.tf.show.ui.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Left-arrow action for SlidePickerPopup. It is the only arrow action that can set keep-open.
 */
class SlideLeftKeyListener implements ActionListener {

	final SlidePickerPopup owner;
    
    SlideLeftKeyListener(SlidePickerPopup host) {
		owner = host;
	}
    
    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ae) {
        // Checked before moving. At index 0 nothing lies to the left, so the selection stays put
        // and keep-open is set instead.
        int current = SlidePickerPopup.getSlideLayout(owner).getSelectedIndex();
        /*
         * If currently on first slide, set flag to keep popup open
         */
        if (current == 0) {
            SlidePickerPopup.setKeepOpen(owner, true);
        } 
        else {
            /* Select previous slide relative to the currently selected slide */
            SlidePickerPopup.setKeepOpen(owner, false);
            SlidePickerPopup.getSlideLayout(owner).selectLeft();
        }
    }
	
}
