/*
 * One-shot action that SlidePickerPopup.show runs after a 200 ms timer, to size and display the
 * popup.
 */
package com.tf.show.ui.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SlideShowTimerListener implements ActionListener {

	final SlidePickerPopup owner;
    
    SlideShowTimerListener(SlidePickerPopup popup) {
		owner = popup;
	}
    
    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
    	SlidePickerPopup.expandSlidePanel(owner);
		owner.showPopup(SlidePickerPopup.getAnchor(owner), SlidePickerPopup.getAnchor(owner).getWidth(), 0);
		// Runs after showPopup because the resize limits use the popup's on-screen location and
		// size.
		SlidePickerPopup.updateBounds(owner);
    }

}
