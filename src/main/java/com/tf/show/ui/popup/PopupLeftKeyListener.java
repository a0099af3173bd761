package com.tf.show.ui.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Left-arrow action for SlideLayoutPopup. It is the only arrow action that sets the resized flag.
 */
class PopupLeftKeyListener implements ActionListener {

	final SlideLayoutPopup owner;
	
	PopupLeftKeyListener(SlideLayoutPopup host){
		owner = host;
	}
    
    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ae) {
        // At index 0 nothing lies to the left, so the selection stays and the resized flag is set
        // instead.
        int current = SlideLayoutPopup.getLayoutPanel(owner).getSelectedIndex();
        /*
         * If currently on first slide, set flag to keep popup open
         */
        if (current == 0) {
        	SlideLayoutPopup.setResized(owner, true);
        } 
        else {
            /* Select previous slide relative to the currently selected slide */
        	SlideLayoutPopup.setResized(owner, false);
        	SlideLayoutPopup.getLayoutPanel(owner).selectLeft();
        }
    }
	
}
