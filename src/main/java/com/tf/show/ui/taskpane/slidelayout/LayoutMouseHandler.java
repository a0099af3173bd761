/*
 * Handles pointer events for a layout list by updating its shared fields directly: moving sets
 * rolloverIndex and shows or hides a tooltip, pressing hides the tooltip, releasing opens the
 * popup menu on the right button or otherwise records selectedIndex and calls updateSelection, and
 * leaving may clear the rollover.
 */
package com.tf.show.ui.taskpane.slidelayout;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * LayoutList's mouse listener
 */
class LayoutMouseHandler implements MouseListener, MouseMotionListener {
    /** Mouse handler */
    LayoutMouseHandler(LayoutList owner) {
        this.owner = owner;
    }

    public void mousePressed(MouseEvent e) {
        owner.tipWindow.hideTip();
    }

    public void mouseReleased(MouseEvent e) {
        // Releases outside any entry (indexAt returns -1) are ignored.
        if (owner.indexAt(e.getPoint()) == -1) {
            return;
        }
        if (javax.swing.SwingUtilities.isRightMouseButton(e) && owner.popupMenu != null) {
            // The right button opens the item's menu (Apply, Reapply, Insert New Slide) instead of applying it.
            owner.repaint();
            owner.popupMenu.show();
            return;
        }
        owner.selectedIndex = owner.indexAt(e.getPoint());
        // The selection handler fires only when the release lands on the rollover entry and
        // selectedItem is set.
        if (owner.selectedItem != null && owner.selectedIndex == owner.rolloverIndex) {
            owner.selectionHandler.select(owner.selectedItem, true);
        }
        owner.updateSelection();
        owner.repaint();
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
        // Rollover is kept when the exit point still lies inside viewBounds.
        if (!owner.viewBounds.contains(e.getPoint())) {
            owner.rolloverIndex = -1;
        }
        owner.tipWindow.hideTip();
        owner.repaint();
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
        owner.rolloverIndex = owner.indexAt(e.getPoint());
        owner.repaint();
        // Needs the popup hidden, a positive width, the list enabled and a tooltip stored for the
        // hovered entry.
        boolean hasTitle = (!owner.popupMenu.isVisible() && owner.getWidth() > 0 && owner.isEnabled()
                && owner.rolloverIndex != -1 && owner.tooltips.get(Integer.valueOf(owner.rolloverIndex)) != null);
        if (hasTitle) {
            String title = owner.tooltips.get(new Integer(owner.rolloverIndex)).toString();
            owner.tipWindow.showTip(e.getX(), e.getY(), title);
        } else {
            owner.tipWindow.hideTip();
        }
    }

    private final LayoutList owner;
}
