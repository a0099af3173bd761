/*
 * Escape-key action that SlidePickerPopup binds in registerKeys when it is shown.
 */
package com.tf.show.ui.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SlideEscapeKeyListener implements ActionListener {

	final SlidePickerPopup owner;
    
    SlideEscapeKeyListener(SlidePickerPopup popup) {
		owner = popup;
	}
    
    /** non-javadoc: 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ae) {
    	
    	// Unlike hide, dismiss ignores the pointer position, unbinds the keys and also hides the
    	// parent popup.
    	owner.dismiss();
        
    }// end actionPerformed()
	
}
