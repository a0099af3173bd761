package com.tf.show.ui;

import com.tf.showviewer.common.ResourceStrings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Grid of the insert-table popup: the cells from the top left to the one under the pointer give the rows and columns
 * of the new table (x: last row, y: last column); the grid grows when the pointer passes its edge, and a click or a
 * release on a cell inserts the table.
 */
class TableSizePopupPanel extends JPanel {

	private static final int CELL = 18, ROWS = 4, COLUMNS = 5, MAX_ROWS = 12, MAX_COLUMNS = 15;

	final TableInsertPopup popup;
	private int rows = ROWS, columns = COLUMNS;
	private final Point selected = new Point(-1, -1);

	/** The grid inserts through popup; listener is the popup as action listener of its items. */
	TableSizePopupPanel(TableInsertPopup popup, ActionListener listener) {
		this.popup = popup;
		setOpaque(false);
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				select(e.getPoint());
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				select(e.getPoint());
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				select(e.getPoint());
				TableInsertPopup.invokeInsertTable(popup);
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(columns * CELL + 1, rows * CELL + 1);
	}

	/** The last selected cell (x row, y column, from 0), or (-1, -1) when none is. */
	public Point getSelectedCell() {
		return new Point(selected);
	}

	/** Selects the cells up to the one at p (grid coordinates), growing the grid when p is past its edge. */
	public void select(Point p) {
		int row = p.y / CELL, column = p.x / CELL;
		if (p.x < 0 || p.y < 0) {
			row = column = -1;
		}
		if (row >= rows || column >= columns) {
			rows = Math.min(MAX_ROWS, Math.max(rows, row + 1));
			columns = Math.min(MAX_COLUMNS, Math.max(columns, column + 1));
			popup.pack();
		}
		selected.setLocation(Math.min(row, rows - 1), Math.min(column, columns - 1));
		TableInsertPopup.getCancelLabel(popup).setText(selected.x < 0
				? ResourceStrings.getLabel("IDS_DLG_CANCELBUTTON") : (selected.x + 1) + " x " + (selected.y + 1) + " Table");
		repaint();
	}

	public void clearSelection() {
		select(new Point(-1, -1));
	}

	/** Back to the starting size. */
	public void resetGrid() {
		rows = ROWS;
		columns = COLUMNS;
		revalidate();
	}

	@Override
	protected void paintComponent(Graphics g) {
		Color sel = UIManager.getColor("List.selectionBackground");
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				g.setColor(r <= selected.x && c <= selected.y ? sel : Color.WHITE);
				g.fillRect(c * CELL, r * CELL, CELL, CELL);
				g.setColor(Color.GRAY);
				g.drawRect(c * CELL, r * CELL, CELL, CELL);
			}
		}
	}
}
