/*
 * Mouse handler for a style gallery. Moves update the hover index and show a tooltip from the
 * tooltip map. A release selects the cell under the pointer and may apply its style. Presses and
 * exits hide the tooltip.
 */
package com.tf.show.ui.taskpane.table;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

class TableMouseListener implements MouseListener, MouseMotionListener {
    
    final GalleryOwner table;
    
    TableMouseListener(GalleryOwner table) {
        super();
        
        this.table = table;
    }
    
    public void mousePressed(MouseEvent e) {
        GalleryOwner.getTooltip(table).hide();
    }
    
    public void mouseReleased(MouseEvent e) {
        // A release outside every cell (index -1) leaves the selection and layout untouched.
        if (table.indexAt(e.getPoint()) == -1) {
            return;
        }
        
        GalleryOwner.setSelectedIndex(table, table.indexAt(e.getPoint()));
        
        // The style is applied only when one is selected and the release lands on the hovered
        // cell. The true flag matches the menu's "Apply" action.
        if (GalleryOwner.getSelectedStyle(table) != null &&
            GalleryOwner.getSelectedIndex(table) == GalleryOwner.getHoverIndex(table)) {
            GalleryOwner.getOptionsPanel(table).applyTableStyle(GalleryOwner.getSelectedStyle(table), true);
        }
        
        table.refreshLayout();
        table.repaint();
    }
    
    public void mouseEntered(MouseEvent e) {
    }
    
    public void mouseExited(MouseEvent e) {
        // The hover index is cleared only when the exit point lies outside the table bounds.
        if(GalleryOwner.getTableBounds(table).contains(e.getPoint()) == false) {
            GalleryOwner.setHoverIndex(table, -1);
        }
        
        GalleryOwner.getTooltip(table).hide();
        
        table.repaint();
    }
    
    public void mouseClicked(MouseEvent e) {
        
    }
    
    public void mouseDragged(MouseEvent e) {
    }
    
    // Handle mouse action
    public void mouseMoved(MouseEvent e) {
        GalleryOwner.setHoverIndex(table, table.indexAt(e.getPoint()));
        
        table.repaint();
        
        // A tip shows only when the popup is hidden, the gallery has a positive width and is
        // enabled, a cell is hovered, and the map holds text for that index. In every other case
        // the tip is hidden.
        boolean tipVisible = (GalleryOwner.getPopup(table).isVisible() == false)
            && ((table.getWidth() > 0) && (table.isEnabled() == true) && (GalleryOwner.getHoverIndex(table) != -1) && (GalleryOwner.getTooltipMap(table).get(GalleryOwner.getHoverIndex(table)) != null));
        
        if (tipVisible) {
            String text = GalleryOwner.getTooltipMap(table).get(new Integer(GalleryOwner.getHoverIndex(table))).toString();
            
            GalleryOwner.getTooltip(table).show(e.getX(), e.getY(), text);
            
        } else {
            GalleryOwner.getTooltip(table).hide();
        }
    }
}
