package com.tf.show.ui.taskpane;

import com.tf.common.control.ActionButton;
import com.tf.showviewer.util.ColorUtil;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Action;
import javax.swing.BorderFactory;

/**
 * A button of the task pane header that is painted without anti-aliasing.
 * 
 */
class NoAntialiasButton extends ActionButton {
	final TaskPaneHeader header;

	NoAntialiasButton(final TaskPaneHeader header, Action action) {
		super(action);
		this.header = header;
	}

	@Override
	public void updateUI() {
		// A look-and-feel update reinstalls defaults, so the border and bold font are applied
		// again after it.
		super.updateUI();

		super.setBorder(BorderFactory.createEmptyBorder(2,
		  											2,
		  											2,
		  											2));
		super.setFont(ColorUtil.getDefaultFont().deriveFont(Font.BOLD));
		
	}

	
	/**
	 * Override to remove the anti-aliasing at the render stage so that
	 * the image appears crisp.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		Object oldRenderingHint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		super.paintComponent(g2);
		// Restores the previous hint because the same Graphics is used for later painting.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldRenderingHint);
	}
}
