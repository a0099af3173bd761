package com.tf.common.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;

/**
 * Check box of the task panes and dialogs with a third, mixed state (for a selection whose items
 * disagree): tri-state 0 is unchecked, 1 checked, 2 mixed (drawn as a dash). A click leaves the
 * mixed state.
 */
public class TFCheckBox extends JCheckBox {

	public static final int UNCHECKED = 0, CHECKED = 1, MIXED = 2;

	private boolean mixed;

	public TFCheckBox() {
		addItemListener(e -> clearMixed());
		addActionListener(e -> clearMixed());
	}

	public TFCheckBox(String text) {
		this();
		setText(text);
	}

	public void setTriState(int state) {
		setSelected(state == CHECKED);
		mixed = state == MIXED;
		setIcon(mixed ? new MixedIcon() : null);
	}

	public int getTriState() {
		return mixed ? MIXED : isSelected() ? CHECKED : UNCHECKED;
	}

	private void clearMixed() {
		if (mixed) {
			mixed = false;
			setIcon(null);
		}
	}

	/** The look and feel's check box drawn empty with a dash across it. */
	private static class MixedIcon implements Icon {
		private final Icon box = UIManager.getIcon("CheckBox.icon");

		public void paintIcon(Component c, Graphics g, int x, int y) {
			box.paintIcon(c, g, x, y);
			g.setColor(c.isEnabled() ? Color.BLACK : Color.GRAY);
			g.fillRect(x + getIconWidth() / 4, y + getIconHeight() / 2 - 1, getIconWidth() / 2, 2);
		}

		public int getIconWidth() {
			return box.getIconWidth();
		}

		public int getIconHeight() {
			return box.getIconHeight();
		}
	}
}
