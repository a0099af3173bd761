/*
 * Holds the delayed tooltip state for the color scheme grid. startShowTimer arms a one-shot,
 * one-second Swing timer whose TooltipShowListener builds and shows the popup, and that listener
 * then clears the timer field. hide closes that popup. A new timer starts only while no tooltip is
 * showing and no timer is pending.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.Timer;

/**
 * The tooltip helper class
 */
class TooltipController {
	final ColorSchemePanel panel;
	private JPanel owner;
	TooltipController(ColorSchemePanel panel, JPanel owner) {
		this.panel = panel;
		showing = false;
		this.owner = owner;
	}

	private Timer showTimer;
	private boolean showing;
	public void startShowTimer() {
		// Returning while a timer is pending keeps repeated mouse moves from restarting the delay.
		if (showing == true || showTimer != null)
			return;
		showTimer = new Timer(1000, new TooltipShowListener(this));
		// The listener fires once. Afterwards it sets showTimer back to null so that a later call
		// can arm a new timer.
		showTimer.setRepeats(false);
		showTimer.start();
	}
	
	public boolean isShowing() {
		return showing;
	}
	
	private Popup popup;
	/**
	 * Hides the popup.
	 */
	public void hide() {
		// With no popup there is nothing to hide, and the showing flag is left unchanged.
		if (popup != null) {
			popup.hide();
			showing = false;
			popup = null;
		}
	}
	
	private JToolTip toolTip;
	private Dimension toolTipSize;

	// Accessors used by the timer listener.
	static JPanel getOwner(TooltipController controller) {
		return controller.owner;
	}

	/**
	 * These static accessors let TooltipShowListener read and write the private state, and each
	 * setter returns its argument.
	 */
	static JToolTip setToolTip(TooltipController controller, JToolTip toolTip) {
		controller.toolTip = toolTip;
		return toolTip;
	}

	static JToolTip getToolTip(TooltipController controller) {
		return controller.toolTip;
	}

	static Dimension setToolTipSize(TooltipController controller, Dimension toolTipSize) {
		controller.toolTipSize = toolTipSize;
		return toolTipSize;
	}

	static Dimension getToolTipSize(TooltipController controller) {
		return controller.toolTipSize;
	}

	static Popup setPopup(TooltipController controller, Popup popup) {
		controller.popup = popup;
		return popup;
	}

	static Popup getPopup(TooltipController controller) {
		return controller.popup;
	}

	static boolean setShowing(TooltipController controller, boolean showing) {
		controller.showing = showing;
		return showing;
	}

	static Timer setShowTimer(TooltipController controller, Timer showTimer) {
		controller.showTimer = showTimer;
		return showTimer;
	}
}
