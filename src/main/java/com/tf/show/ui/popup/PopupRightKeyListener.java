package com.tf.show.ui.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Right-arrow action for SlideLayoutPopup. It moves the layout panel selection right and then
 * clears the resized flag every time.
 */
class PopupRightKeyListener implements ActionListener {

	final SlideLayoutPopup owner;
	
	PopupRightKeyListener(SlideLayoutPopup host){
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
    	SlideLayoutPopup.getLayoutPanel(owner).selectRight();
        /*
         * Clear the keep-open flag
         */
    	SlideLayoutPopup.setResized(owner, false);
	
    }// end actionPerformed()
	
}
