package com.tf.show.ui.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Up-arrow action for SlideLayoutPopup. It moves the layout panel selection up, then clears the
 * resized flag.
 */
class PopupUpKeyListener implements ActionListener {
    
	final SlideLayoutPopup owner;
	
	PopupUpKeyListener(SlideLayoutPopup host){
		owner = host;
	}
	
    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ae) {
        /* Select previous slide relative to the currently selected slide */
    	SlideLayoutPopup.getLayoutPanel(owner).selectUp();
        /* Clear the keep-open flag */
        SlideLayoutPopup.setResized(owner, false);
	
    }// end actionPerformed()
	
}
