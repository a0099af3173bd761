package com.tf.show.ui.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Right-arrow action for SlidePickerPopup. It moves the grid selection right and then clears
 * keep-open, so the popup may close normally.
 */
class SlideRightKeyListener implements ActionListener {

	final SlidePickerPopup owner;
    
    SlideRightKeyListener(SlidePickerPopup host) {
		owner = host;
	}
    
    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ae) {
        /*
         * Select next slide relative to the currently selected slide
         */
    	SlidePickerPopup.getSlideLayout(owner).selectRight();
        /*
         * Clear the keep-open flag
         */
        SlidePickerPopup.setKeepOpen(owner, false);
	
    }// end actionPerformed()
	
}
