/*
 * Moves ColorSchemePanel's scroll bar by wheel rotation times unit increment, clamped to the range
 * the bar allows. It does nothing while the panel is disabled, hides a showing tooltip first, and
 * skips setValue when the clamped value equals the current one.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

/**
 * Handles scroll wheeling for the color scheme panel.
 */
class ScrollWheelListener implements MouseWheelListener {

	final ColorSchemePanel panel;

	ScrollWheelListener(ColorSchemePanel panel) {
		this.panel = panel;
	}

	/*
	 * (non-Javadoc)
	 * @see java.awt.event.MouseWheelListener#mouseWheelMoved(java.awt.event.MouseWheelEvent)
	 */
	public void mouseWheelMoved(MouseWheelEvent e) {

		if (panel.isEnabled() == false) {
			return;
		}

		if (ColorSchemePanel.getTooltip(panel).isShowing()) {
			ColorSchemePanel.getTooltip(panel).hide();
		}

		int oldValue = ColorSchemePanel.getScrollBar(panel).getValue();
		int direction = e.getWheelRotation() > 0 ? 1 : -1;

		// For example: value 70, unit 10 and rotation 2 give 90.
		int newValue = ColorSchemePanel.getScrollBar(panel).getValue()
				+ (e.getWheelRotation() * ColorSchemePanel.getScrollBar(panel).getUnitIncrement());

		if (direction > 0) {
			// This is the largest value the bar can take; with a maximum of 120 and 40 visible, 90
			// is clamped to 80.
			int bottomBound = ColorSchemePanel.getScrollBar(panel).getMaximum()
					- ColorSchemePanel.getScrollBar(panel).getVisibleAmount();

			if (newValue > bottomBound) {
				newValue = bottomBound;
			}
		} else {
			int topBound = ColorSchemePanel.getScrollBar(panel).getMinimum();

			if (newValue < topBound) {
				newValue = topBound;
			}
		}

		// A rotation of 0 leaves the value unchanged and returns here.
		if (oldValue == newValue) {
			return;
		}

		ColorSchemePanel.getScrollBar(panel).setValue(newValue);

	}

}
