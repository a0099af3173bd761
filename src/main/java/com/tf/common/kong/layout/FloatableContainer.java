package com.tf.common.kong.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * Docking area of floatable components: lays the visible ones left to right at their preferred
 * size, wrapping to a new row when the width runs out. A toolbar wider than the row takes the
 * whole row and continues its buttons on the rows below.
 */
public class FloatableContainer extends JPanel implements LayoutManager {

	private static final long serialVersionUID = 1L;

	public FloatableContainer() {
		setLayout(this);
	}

	/** Drops the cached layout so the next one measures the components again. */
	public void invalidateLayout() {
		invalidate();
	}

	/** Lays the container out again after c changed its size or visibility. */
	public void layoutComponent(Component c) {
		c.invalidate();
		revalidate();
		repaint();
	}

	/** Docks comp; a toolbar lays its buttons in rows, so that it can wrap in a narrow window. */
	@Override
	protected void addImpl(Component comp, Object constraints, int index) {
		if (comp instanceof JToolBar) {
			((JToolBar) comp).setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
		}
		super.addImpl(comp, constraints, index);
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container parent) {
		return arrange(false);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return arrange(false);
	}

	public void layoutContainer(Container parent) {
		arrange(true);
	}

	/** Places (when place is set) the visible components in rows and returns the size they take. */
	private Dimension arrange(boolean place) {
		Insets in = getInsets();
		// While measuring, the parent's width is the one this container is about to get.
		int w = place || getParent() == null ? getWidth() : getParent().getWidth();
		int width = w > 0 ? w - in.left - in.right : Integer.MAX_VALUE;
		return flow(this, width, in, place);
	}

	/**
	 * Places (when place is set) the visible components of parent in rows of the given width inside its insets and
	 * returns the size they take; a toolbar wider than the row takes the row's width and the height of its buttons
	 * flowed in rows of it.
	 */
	private static Dimension flow(Container parent, int width, Insets in, boolean place) {
		int x = 0, y = 0, rowHeight = 0, maxWidth = 0;
		for (Component c : parent.getComponents()) {
			if (!c.isVisible()) {
				continue;
			}
			Dimension d = c.getPreferredSize();
			if (d.width > width && c instanceof JToolBar) {
				Insets bar = ((JToolBar) c).getInsets();
				d = new Dimension(width, flow((JToolBar) c, width - bar.left - bar.right, bar, false).height);
			}
			if (x > 0 && x + d.width > width) {
				x = 0;
				y += rowHeight;
				rowHeight = 0;
			}
			if (place) {
				c.setBounds(in.left + x, in.top + y, d.width, d.height);
			}
			x += d.width;
			maxWidth = Math.max(maxWidth, x);
			rowHeight = Math.max(rowHeight, d.height);
		}
		return new Dimension(maxWidth + in.left + in.right, y + rowHeight + in.top + in.bottom);
	}
}
