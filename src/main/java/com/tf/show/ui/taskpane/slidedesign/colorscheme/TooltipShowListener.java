/*
 * Runs when the tooltip timer fires. A tooltip popup is shown near the mouse pointer if the grid's
 * drop-down menu is closed, the owner panel has width and is enabled, and the selected item has
 * tip text. Otherwise the tooltip is marked as not showing. Either way the controller's timer is
 * cleared.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme;

import com.tf.common.awt.ScreenUtil;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.PopupFactory;
import javax.swing.Timer;

class TooltipShowListener implements ActionListener {
	final TooltipController tooltip;
	TooltipShowListener(TooltipController tooltip) {
		this.tooltip = tooltip;
	}

	public void actionPerformed(ActionEvent ae) {
		// The whole condition is negated, so this branch covers every case where a tooltip cannot
		// be shown.
		if (!(!ColorSchemePanel.getPopup(tooltip.panel).isVisible() && 
				TooltipController.getOwner(tooltip).getWidth() > 0 && 
				TooltipController.getOwner(tooltip).isEnabled() && 
				ColorSchemePanel.getSelectedIndex(tooltip.panel) != -1 && 
				ColorSchemePanel.getTipTexts(tooltip.panel).get(new Integer(ColorSchemePanel.getSelectedIndex(tooltip.panel))) != null)) {
			TooltipController.setShowing(tooltip, false);
		} else {
			TooltipController.setToolTip(tooltip, TooltipController.getOwner(tooltip).createToolTip());
			TooltipController.getToolTip(tooltip).setTipText(ColorSchemePanel.getTipTexts(tooltip.panel).get(new Integer(ColorSchemePanel.getSelectedIndex(tooltip.panel))).toString());
			TooltipController.setToolTipSize(tooltip, TooltipController.getToolTip(tooltip).getPreferredSize());
			
			PopupFactory popupFactory = PopupFactory.getSharedInstance();
			Point anchor = MouseInfo.getPointerInfo().getLocation();
			int normalizedX = anchor.x;
			// A pointer x beyond the screen width is reduced by that width before the fit test.
			// For example, width 1920 and x 2500 give 580.
			if (anchor.x > ScreenUtil.getScreenSize().width) {
				normalizedX = anchor.x - ScreenUtil.getScreenSize().width;
			}
			// The tooltip normally sits 15 pixels right of and below the pointer. If that passes
			// the screen's right edge, the tooltip's right edge is placed at the pointer instead.
			// For example, width 1920, x 1850 and a 200-wide tip give 1850+15+200 > 1920, so x
			// becomes 1650.
			if (normalizedX + 15 + TooltipController.getToolTipSize(tooltip).width > ScreenUtil.getScreenSize().width) {
				int x = anchor.x - TooltipController.getToolTipSize(tooltip).width;
				TooltipController.setPopup(tooltip, popupFactory.getPopup(TooltipController.getOwner(tooltip), TooltipController.getToolTip(tooltip), x, anchor.y + 15));
			} else {
				TooltipController.setPopup(tooltip, popupFactory.getPopup(TooltipController.getOwner(tooltip), TooltipController.getToolTip(tooltip), anchor.x + 15, anchor.y + 15));
			}
			
			TooltipController.getPopup(tooltip).show();
			// Mouse handlers read this flag and hide an open tooltip on the next move or press
			// rather than arming a timer.
			TooltipController.setShowing(tooltip, true);
		}
		// Clearing the timer lets startShowTimer arm again. Without it, no later tooltip would
		// appear.
		TooltipController.setShowTimer(tooltip, (Timer) null);
	}
}
