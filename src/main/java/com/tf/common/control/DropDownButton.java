package com.tf.common.control;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;

/**
 * Toolbar button with a drop-down menu. In POPUP_ON_CLICK mode any click opens the menu; in
 * POPUP_ON_ARROW mode only the arrow part (the icon side) does and other clicks run the action.
 */
public class DropDownButton extends TFButton implements ToolBarContainer {

	public static final int POPUP_ON_ARROW = 0;
	public static final int POPUP_ON_CLICK = 1;

	private final JPopupMenu popup = new JPopupMenu();
	private int popupMode = POPUP_ON_ARROW;
	private int lastX;

	public DropDownButton(Action action) {
		super(action);
		setHorizontalTextPosition(LEADING);
		addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent e) {
				lastX = e.getX();
			}
		});
	}

	public void setPopupMode(int mode) {
		popupMode = mode;
	}

	/** VERTICAL stacks the menu items; HORIZONTAL puts them in one row. */
	public void setOrientation(int orientation) {
		if (orientation == SwingConstants.HORIZONTAL) {
			popup.setLayout(new GridLayout(1, 0));
		} else {
			popup.setLayout(new javax.swing.BoxLayout(popup, javax.swing.BoxLayout.Y_AXIS));
		}
	}

	public JMenuItem add(JMenuItem item) {
		return popup.add(item);
	}

	public void addSeparator() {
		popup.addSeparator();
	}

	@Override
	public void removeAll() {
		popup.removeAll();
		super.removeAll();
	}

	@Override
	protected void fireActionPerformed(ActionEvent e) {
		int arrowWidth = getIcon() == null ? 10 : getIcon().getIconWidth() + 4;
		if (popupMode == POPUP_ON_CLICK || lastX >= getWidth() - arrowWidth) {
			popup.show(this, 0, getHeight());
		} else {
			super.fireActionPerformed(e);
		}
	}
}
