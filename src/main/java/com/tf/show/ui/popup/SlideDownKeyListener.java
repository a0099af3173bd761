package com.tf.show.ui.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Down-arrow action for SlidePickerPopup. It moves the grid selection down and clears keep-open so
 * the popup may close again.
 */
class SlideDownKeyListener implements ActionListener {

	final SlidePickerPopup owner;
    
    SlideDownKeyListener(SlidePickerPopup host) {
		owner = host;
	}
    
    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ae) {
        /* Select next slide relative to the currently selected slide */
    	SlidePickerPopup.getSlideLayout(owner).selectDown();
        /* Clear the keep-open flag */
        SlidePickerPopup.setKeepOpen(owner, false);
	
    }// end actionPerformed()
	
}
