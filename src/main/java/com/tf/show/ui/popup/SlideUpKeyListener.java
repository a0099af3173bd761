package com.tf.show.ui.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Up-arrow action for SlidePickerPopup. It moves the grid selection up and clears keep-open so the
 * popup may close again.
 */
class SlideUpKeyListener implements ActionListener {

	final SlidePickerPopup owner;
    
    SlideUpKeyListener(SlidePickerPopup host) {
		owner = host;
	}
    
    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ae) {
        /* Select previous slide relative to the currently selected slide */
    	SlidePickerPopup.getSlideLayout(owner).selectUp();
        /* Clear the keep-open flag */
        SlidePickerPopup.setKeepOpen(owner, false);
	
    }// end actionPerformed()
	
}
