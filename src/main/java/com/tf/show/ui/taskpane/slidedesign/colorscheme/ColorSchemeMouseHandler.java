package com.tf.show.ui.taskpane.slidedesign.colorscheme;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * The mouse listener for the grid panel of color schemes.
 */
class ColorSchemeMouseHandler implements MouseListener, MouseMotionListener {
	final ColorSchemePanel panel;
	ColorSchemeMouseHandler(ColorSchemePanel panel) {
		this.panel = panel;
	}

	public void mouseClicked(MouseEvent me) {
		
	}

	public void mousePressed(MouseEvent me) {
		// Close the tooltip when you click anywhere in the grid.
		if (ColorSchemePanel.getTooltip(panel).isShowing()) {
			ColorSchemePanel.getTooltip(panel).hide();
		}
	}

	public void mouseReleased(MouseEvent me) {
		// A release outside every thumbnail changes nothing. Hover, selection and listeners keep
		// their previous state.
		if (panel.indexAt(me.getPoint()) == -1)
			return;
		
		ColorSchemePanel.setHoverIndexOf(panel, panel.indexAt(me.getPoint()));

		if (ColorSchemePanel.getSelectionAction(panel) != null) {
			// The default action is enabled again only when the release lands on the item that
			// mouseMoved already selected. This is checked before line 40 overwrites the
			// selection.
			if (ColorSchemePanel.getHoverIndexOf(panel) == ColorSchemePanel.getSelectedIndex(panel)) {
				ColorSchemePanel.getThumbnails(panel).setActionEnabled(ColorSchemePanel.getSelectionAction(panel), true);
			}
		}
		
		ColorSchemePanel.setSelectedIndex(panel, ColorSchemePanel.getHoverIndexOf(panel));
		// notifyListeners sends hoverIndex, so it must be set to the released item before this
		// call.
		panel.notifyListeners();
		panel.repaint();
	}

	public void mouseEntered(MouseEvent me) {
		
	}

	public void mouseExited(MouseEvent me) {
		// Leaving the panel keeps the selection when the exit point lies inside the button bounds
		// or the item's menu is open (its commands act on that item).
		if (!ColorSchemePanel.getButtonBounds(panel).contains(me.getPoint()) && !ColorSchemePanel.getPopup(panel).isVisible())
			ColorSchemePanel.setSelectedIndex(panel, -1);
		panel.repaint();
	}

	public void mouseDragged(MouseEvent me) {
		
	}
	
	public void mouseMoved(MouseEvent me) {
		// The selection follows the cursor and is -1 off a thumbnail. Each move hides a visible
		// tooltip, or else starts the show delay.
		ColorSchemePanel.setSelectedIndex(panel, panel.indexAt(me.getPoint()));
		panel.repaint();
		if (ColorSchemePanel.getTooltip(panel).isShowing()) {
			ColorSchemePanel.getTooltip(panel).hide();
		} else {
			ColorSchemePanel.getTooltip(panel).startShowTimer();
		}
	}
}
