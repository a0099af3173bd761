package com.tf.showviewer.ui;

import javax.swing.JScrollBar;

/** Scroll bar of the page panes: a block step of one visible page, a unit step of 16 pixels. */
public class PageScrollBar extends JScrollBar {
	public PageScrollBar(int orientation) {
		super(orientation);
		setUnitIncrement(16);
	}

	@Override
	public int getBlockIncrement(int direction) {
		return Math.max(16, getVisibleAmount());
	}
}
