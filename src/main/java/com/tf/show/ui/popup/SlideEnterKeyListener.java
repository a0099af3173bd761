package com.tf.show.ui.popup;

import com.tf.show.ShowActions;
import com.tf.showviewer.doc.ShapeDefinition;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Enter action. It closes the popups and applies the shape at the selected grid index to the
 * slides.
 */
class SlideEnterKeyListener implements ActionListener {

	final SlidePickerPopup owner;
    
    SlideEnterKeyListener(SlidePickerPopup popup) {
		owner = popup;
	}
    
    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ae) {
        /*
         * Get the layout for the currently selected slide
         */
        // The popup and its parent close whatever the pointer position, and the key bindings
        // are dropped.
        owner.dismiss();
        SlidePickerPopup.getParentPopup(owner).setVisible(false);
    	// The selected grid index is used directly as an index into the document's shape list. A
    	// null entry applies nothing.
    	ShapeDefinition shape = (ShapeDefinition) SlidePickerPopup.getShowEditor(owner).getShowDocument().getShapes().get(
                SlidePickerPopup.getSlideLayout(owner).getSelectedIndex());
        /*
         * Apply the selected layout to the slide
         */
        if (shape != null) {
            ShowActions.applyShapeToSlides(SlidePickerPopup.getShowEditor(owner), shape);
        }
	
    }// end actionPerformed()
	
}
