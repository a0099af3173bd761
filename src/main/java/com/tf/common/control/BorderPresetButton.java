package com.tf.common.control;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;

/**
 * Button with a drop-down grid of border presets (all, outside, inside, none, top, bottom, left,
 * right, inside horizontal/vertical, diagonals). Each preset is a bit; picking one fires an
 * ActionEvent from this button whose action command is the bit as a decimal string. The face shows
 * the last preset, and clicking it applies that preset again.
 */
public class BorderPresetButton extends TFButton {

	public static final int TABLE_MODE = 1;
	public static final int NONE = 0x1, ALL = 0x2, OUTSIDE = 0x4, INSIDE = 0x8, TOP = 0x10, LEFT = 0x20,
			RIGHT = 0x40, BOTTOM = 0x80, INSIDE_H = 0x100, INSIDE_V = 0x200, DIAGONAL_DOWN = 0x400, DIAGONAL_UP = 0x800;
	private static final int[] ORDER = { ALL, OUTSIDE, INSIDE, NONE, TOP, BOTTOM, LEFT, RIGHT, INSIDE_H, INSIDE_V,
			DIAGONAL_DOWN, DIAGONAL_UP };

	private final JPopupMenu popup = new JPopupMenu();
	private final JToggleButton[] presets;
	private int current = OUTSIDE;
	private final boolean repeatLast;
	private int lastX;

	/**
	 * @param mode TABLE_MODE offers the inside and diagonal presets too
	 * @param columns presets per row of the grid
	 * @param gap space between presets
	 * @param repeatLast whether clicking the face applies the last preset (else it opens the grid)
	 */
	public BorderPresetButton(int mode, int columns, int gap, boolean repeatLast) {
		setIcon(new PresetIcon(current, true));
		addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent e) {
				lastX = e.getX();
			}
		});
		JPanel grid = new JPanel(new GridLayout(0, columns, gap, gap));
		int count = mode == TABLE_MODE ? ORDER.length : 8;
		presets = new JToggleButton[count];
		for (int i = 0; i < count; i++) {
			int bit = ORDER[i];
			presets[i] = new JToggleButton(new PresetIcon(bit, false));
			presets[i].setFocusable(false);
			presets[i].addActionListener(e -> choose(bit));
			grid.add(presets[i]);
		}
		popup.add(grid);
		this.repeatLast = repeatLast;
	}

	/** A click on the face applies the last preset again, or opens the grid. */
	@Override
	protected void fireActionPerformed(ActionEvent e) {
		if (repeatLast && lastX < getWidth() - 12) {
			super.fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, String.valueOf(current)));
		} else {
			popup.show(this, 0, getHeight());
		}
	}

	/** Enables (or disables) the presets whose bits are in mask. */
	public void setBorderMask(int mask, boolean enabled) {
		for (int i = 0; i < presets.length; i++) {
			if ((ORDER[i] & mask) != 0) {
				presets[i].setEnabled(enabled);
			}
		}
	}

	/** Marks the presets whose bits are in flags as selected. */
	public void setSelectedBorders(int flags) {
		for (int i = 0; i < presets.length; i++) {
			presets[i].setSelected((ORDER[i] & flags) != 0);
		}
	}

	public void clearSelection() {
		setSelectedBorders(0);
	}

	private void choose(int bit) {
		popup.setVisible(false);
		current = bit;
		setIcon(new PresetIcon(bit, true));
		super.fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, String.valueOf(bit)));
	}

	/** A cell grid with the lines of the preset in black over a light grey outline. */
	private static class PresetIcon implements Icon {
		final int bits;
		final boolean arrow;

		PresetIcon(int bit, boolean arrow) {
			this.arrow = arrow;
			int b = bit == ALL ? OUTSIDE | INSIDE : bit;
			b |= (b & OUTSIDE) != 0 ? TOP | LEFT | RIGHT | BOTTOM : 0;
			b |= (b & INSIDE) != 0 ? INSIDE_H | INSIDE_V : 0;
			bits = b;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(Color.LIGHT_GRAY);
			g.drawRect(x + 1, y + 1, 13, 13);
			g.drawLine(x + 1, y + 8, x + 14, y + 8);
			g.drawLine(x + 8, y + 1, x + 8, y + 14);
			g.setColor(c != null && !c.isEnabled() ? Color.GRAY : Color.BLACK);
			line(g, TOP, x + 1, y + 1, x + 14, y + 1);
			line(g, BOTTOM, x + 1, y + 14, x + 14, y + 14);
			line(g, LEFT, x + 1, y + 1, x + 1, y + 14);
			line(g, RIGHT, x + 14, y + 1, x + 14, y + 14);
			line(g, INSIDE_H, x + 1, y + 8, x + 14, y + 8);
			line(g, INSIDE_V, x + 8, y + 1, x + 8, y + 14);
			line(g, DIAGONAL_DOWN, x + 1, y + 1, x + 14, y + 14);
			line(g, DIAGONAL_UP, x + 1, y + 14, x + 14, y + 1);
			if (arrow) {
				new ArrowIcon().paintIcon(c, g, x + 17, y + 4);
			}
		}

		private void line(Graphics g, int bit, int x1, int y1, int x2, int y2) {
			if ((bits & bit) != 0) {
				g.drawLine(x1, y1, x2, y2);
			}
		}

		public int getIconWidth() {
			return arrow ? 26 : 16;
		}

		public int getIconHeight() {
			return 16;
		}
	}
}
