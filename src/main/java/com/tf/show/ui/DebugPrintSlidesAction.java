/*
 * Debug action that logs, under the show category, the index and slide id of each slide in the
 * owner toolbar's show document.
 */
package com.tf.show.ui;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.showviewer.doc.ShowDocument;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DebugPrintSlidesAction extends AbstractAction {
    
    final ShowToolbar owner;
    
    DebugPrintSlidesAction( ShowToolbar owner, String name ){
        super( name );
        this.owner = owner;
    }

    public void actionPerformed( ActionEvent ae ){
       ShowDocument doc = ShowToolbar.getEditorContext( owner ).getShowDocument();
       // The slide count is read again on every pass, and with no slides nothing is logged. For
       // slide 0 the line reads "0] slide Id is ::: " followed by its id.
       for (int i = 0; i < doc.getSlides().size(); i++) {
           DebugLog.debug(DebugCategory.SHOW,
                   i + "] slide Id is ::: " +  doc.getSlide( i ).getSlideId()
           );
       }
    }
}
