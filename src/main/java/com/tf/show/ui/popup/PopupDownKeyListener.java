package com.tf.show.ui.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Down-arrow action for SlideLayoutPopup. It moves the layout panel selection down, then clears
 * the resized flag.
 */
class PopupDownKeyListener implements ActionListener {

	final SlideLayoutPopup owner;
	
	PopupDownKeyListener(SlideLayoutPopup host){
		owner = host;
	}
    
    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ae) {
        /* Select next slide relative to the currently selected slide */
    	SlideLayoutPopup.getLayoutPanel(owner).selectDown();
        /* Clear the keep-open flag */
        SlideLayoutPopup.setResized(owner, false);
	
    }// end actionPerformed()
	
}
