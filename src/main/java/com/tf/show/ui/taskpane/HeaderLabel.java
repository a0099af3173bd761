package com.tf.show.ui.taskpane;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

/** A bold HTML heading of a task pane that wraps its text to the pane's width (less the pane's 5-pixel side margins). */
class HeaderLabel extends JLabel {
	private final JComponent pane;

	HeaderLabel(JComponent pane, String html) {
		super(html);
		this.pane = pane;
		setFont(getFont().deriveFont(Font.BOLD));
	}

	@Override
	public Dimension getPreferredSize() {
		View v = (View) getClientProperty(BasicHTML.propertyKey);
		int w = pane.getWidth() - 10;
		if (v == null || w <= 0)
			return super.getPreferredSize();
		v.setSize(w, 0);
		return new Dimension(w, (int) Math.ceil(v.getPreferredSpan(View.Y_AXIS)));
	}
}
