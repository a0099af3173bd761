/*
 * Scrolls the gallery's scrollbar by the wheel rotation times the unit increment, ignoring wheel
 * events while the gallery is disabled. Downward scrolling is clamped to maximum minus visible
 * amount, and upward scrolling to the minimum. The tooltip is hidden first.
 */
package com.tf.show.ui.taskpane.table;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class TableWheelListener implements MouseWheelListener {
    
    final GalleryOwner table;
    
    TableWheelListener(GalleryOwner table) {
        super();
        
        this.table = table;
    }
    
    public void mouseWheelMoved(MouseWheelEvent e) {
        if(table.isEnabled() == false)
            return;
        
        GalleryOwner.getTooltip(table).hide();
        
        int value = GalleryOwner.getScrollBar(table).getValue();
        
        // up and down
        int dv = (e.getWheelRotation() > 0)? 1 : -1;
        // With value 10, rotation 3 and unit 5, the new value is 25. With maximum 100 and visible
        // 80, it is clamped to 20.
        int newValue = GalleryOwner.getScrollBar(table).getValue() + (e.getWheelRotation() * GalleryOwner.getScrollBar(table).getUnitIncrement());
        
        if(dv > 0) {
            int extent = GalleryOwner.getScrollBar(table).getMaximum() - GalleryOwner.getScrollBar(table).getVisibleAmount();
            newValue = (newValue > extent)? extent : newValue;
            
        } else {
            int extent = GalleryOwner.getScrollBar(table).getMinimum();
            newValue = (newValue < extent)? extent : newValue;
        }
        
        // When clamping leaves the value unchanged, the scrollbar is not updated; a zero rotation
        // also ends here.
        if(value == newValue)
            return;
        
        GalleryOwner.getScrollBar(table).setValue(newValue);
    };
}
