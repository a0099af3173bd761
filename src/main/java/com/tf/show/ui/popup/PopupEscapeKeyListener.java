/*
 * Escape-key action that closes its SlideLayoutPopup by calling dismiss, leaving the selection
 * unchanged.
 */
package com.tf.show.ui.popup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PopupEscapeKeyListener implements ActionListener {

	/**
	 * Popup this action closes, fixed at construction.
	 */
	final SlideLayoutPopup owner;
	
	PopupEscapeKeyListener(SlideLayoutPopup host){
		owner = host;
	}
	
	/** non-javadoc: 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ae) {
    	
    	owner.dismiss();
        
    }// end actionPerformed()
	
}
