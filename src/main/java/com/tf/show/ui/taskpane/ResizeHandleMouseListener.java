package com.tf.show.ui.taskpane;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * A mouse listener for the anchor of a popup menu.  Allows a user to click on
 * the anchor to toggle the pop up list. Also
 * reacts to mouse over events to highlight the anchor for user feedback.
 * 
 *
 */
class ResizeHandleMouseListener extends MouseAdapter
{
	final LayoutPopupMenu owner;
	ResizeHandleMouseListener(final LayoutPopupMenu owner) {
		super();
		this.owner = owner;
	}

    @Override
    public void mousePressed(MouseEvent e)
    {
        // Only a left-button press on an enabled anchor toggles the popup.
        if ((SwingUtilities.isLeftMouseButton(e)) && (LayoutPopupMenu.getAnchor(owner).isEnabled()))
        {
            owner.toggle();
            // After closing, the anchor keeps the highlight because the pointer is still over it.
            if (!owner.isVisible())
            {
                LayoutPopupMenu.getAnchor(owner).setBorder(LayoutPopupMenu.getSelectionBorder(owner));
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {

    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
        {
            LayoutPopupMenu.getAnchor(owner).setBorder(LayoutPopupMenu.getSelectionBorder(owner));
        }
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
        {
            // The highlight stays while the popup is open and clears only once it is closed.
            if(owner.isVisible())
                LayoutPopupMenu.getAnchor(owner).setBorder(LayoutPopupMenu.getSelectionBorder(owner));
            else
                LayoutPopupMenu.getAnchor(owner).setBorder(LayoutPopupMenu.getEmptyBorder(owner));
        }
    }
}
