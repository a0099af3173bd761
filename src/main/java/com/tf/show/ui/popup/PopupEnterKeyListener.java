package com.tf.show.ui.popup;

import com.tf.show.ShowActions;
import com.tf.showviewer.doc.ShapeDefinition;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enter action for SlideLayoutPopup. It hides the popup and its host, then applies the shape at
 * the selected index.
 */
class PopupEnterKeyListener implements ActionListener {

	final SlideLayoutPopup owner;
	
	PopupEnterKeyListener(SlideLayoutPopup host){
		owner = host;
	}
    
    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ae) {
        /* Get the layout for the currently selected slide */
        // The popup and its host close whatever the pointer position, and the key bindings are
        // dropped.
        owner.dismiss();
        SlideLayoutPopup.getHost(owner).setVisible(false);
    	// The selected panel index is used directly as an index into the document's shape list. A
    	// null entry skips applying.
    	ShapeDefinition shape = (ShapeDefinition) SlideLayoutPopup.getPresentation(owner).getShowDocument()
    			.getShapes().get(SlideLayoutPopup.getLayoutPanel(owner).getSelectedIndex());
        /* Apply the selected layout to the slide */
        if(shape != null)
        {
        	ShowActions.applyShapeToSlides(SlideLayoutPopup.getPresentation(owner), shape);
        }
	
    }// end actionPerformed()
	
}
