/*
 * Tracks the pointer over an item list. Movement sets the focused index to the item under the
 * pointer, and a press selects that item. Leaving the list clears the focus unless the pointer is
 * still inside the hovered item's bounds. setHoverSuppressed turns off the movement and exit
 * handling.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;

import com.tf.show.ui.taskpane.ColorSchemeChangeType;

class ItemListMouseListener extends MouseAdapter implements MouseMotionListener {
	private EditColorSchemeItemList itemList = null;
	/**
	 * When true, movement and exit events leave the focused index unchanged.
	 */
	private boolean hoverSuppressed = false;
	final EditColorSchemeItemList parent;
	
	public ItemListMouseListener(EditColorSchemeItemList parent, EditColorSchemeItemList itemList) {
		this.parent = parent;
		this.itemList = itemList;
	}
	
	public void setHoverSuppressed(boolean newVal) {
		hoverSuppressed = newVal;
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		// Movement reported by a button is ignored, so the focus stays where it was.
		if (e.getSource()instanceof JButton) {
			return;
		}
		if (!hoverSuppressed) {
			parent.setFocusedIndex(parent.indexAt(e.getPoint()));
			parent.repaint();
		}
	}
	
	@Override
	public void mousePressed(MouseEvent e) {
		// A result of -1 from indexAt ends the press without changing the selection.
		if (parent.indexAt(e.getPoint()) == -1) {
			return;
		}
		parent.selectIndex(parent.indexAt(e.getPoint()), ColorSchemeChangeType.SELECTED);
		parent.repaint();
	}

	@Override
	public void mouseExited(MouseEvent e) {
		if (!hoverSuppressed && parent.getHoverIndex() >= 0) {
			Point mouse = e.getPoint();
			// The scroll value is added to y before the hovered item's bounds are tested; for
			// example, y=10 at scroll value 40 is tested as y=50.
			mouse.y += parent.getScrollBar().getValue();
			if (!parent.getItemBounds().get(parent.getHoverIndex()).contains(mouse)) {
				parent.setFocusedIndex(-1);
				parent.repaint();
			}
		}
	}
}
