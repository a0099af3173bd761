/*
 * Lays out and paints the previews of a ColorSchemePanel as a scrolling grid, and places a
 * drop-down button on the pointed preview. Its layout, scroll bar, scroll offset, button, popup
 * and indexes all live in the panel and are reached through the panel's static accessors, so this
 * grid and the panel share one state. Painting relays out the grid when the number of cells no
 * longer matches the number of schemes, draws only the cells inside the viewport, then moves the
 * button. The menu helpers fill and update the popup that the button opens.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme;

import com.tf.common.control.CheckMenuItem;
import com.tf.show.ui.taskpane.ColorSchemeSize;
import com.tf.show.ui.taskpane.ScrollArrowButton;
import com.tf.showviewer.util.ColorUtil;
import com.tf.showviewer.util.ItemBorderPainter;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.MenuElement;

/** Draws the color scheme previews of a ColorSchemePanel in a grid and holds their item menu and button. */
public class ColorSchemeGridPanel extends JPanel {
	private final ColorSchemePanel panel;
	private final ColorSchemeMouseHandler mouseHandler;

	/** A null handler gives the default mouse handling of the panel. */
	ColorSchemeGridPanel(ColorSchemePanel panel, ColorSchemeMouseHandler handler) {
		// A null layout lets the drop-down button be placed by absolute bounds in placeButton.
		super(null);
		this.panel = panel;
		mouseHandler = handler != null ? handler : new ColorSchemeMouseHandler(panel);
		installMouseListeners();
		addMouseWheelListener(new ScrollWheelListener(panel));
		ColorSchemePanel.setTooltip(panel, new TooltipController(panel, this));
		// The button has to exist before the drop-down menu, because the menu uses it as its
		// invoker and toggle.
		JButton button = ColorSchemePanel.setButton(panel, new ScrollArrowButton());
		button.setSize(ColorSchemePanel.getScrollButtonSize(panel));
		ColorSchemePanel.setPopup(panel, new ColorSchemeDropDownMenu(panel, button));
	}

	/** Computes the cell of each scheme (row by row, cells sharing the width) and the scroll range. */
	void layoutItems() {
		ColorSchemeSize type = ColorSchemePanel.getColorSchemeTypeOf(panel);
		int cellW = type.width + 2 * ColorSchemePanel.getHPadding(panel);
		int cellH = type.height + 2 * ColorSchemePanel.getVPadding(panel) + ColorSchemePanel.getSpacing(panel);
		// At least one column is used even when the panel is narrower than a cell, and spare width
		// is shared among the cells. For example, 68 px cells in a 210 px panel give 3 columns,
		// each 70 px wide.
		int columns = Math.max(1, getWidth() / cellW);
		int width = Math.max(cellW, getWidth() / columns);
		LinkedList rects = ColorSchemePanel.getRectangles(panel);
		rects.clear();
		int n = ColorSchemePanel.getSchemesOf(panel).size();
		for (int i = 0; i < n; i++)
			rects.add(new Rectangle(i % columns * width, i / columns * cellH, width, cellH));
		// This rounds up to whole rows; 7 schemes in 3 columns give 3 rows of cellH.
		int total = (n + columns - 1) / columns * cellH;
		ColorSchemePanel.getViewportSize(panel).setSize(getWidth(), getHeight());
		// The old scroll value is clamped to 0 through total minus view height, so shrinking the
		// list never leaves the view past its end. The extent is the view height, and the maximum
		// is at least that height.
		ColorSchemePanel.getScrollBar(panel).setValues(Math.max(0, Math.min(ColorSchemePanel.getScrollBar(panel).getValue(),
				total - getHeight())), getHeight(), 0, Math.max(total, getHeight()));
		// A page step covers as many whole rows as fit in the view, and at least one row. With a
		// 200 px view and 50 px rows it is 200 px.
		ColorSchemePanel.getScrollBar(panel).setBlockIncrement(Math.max(cellH, getHeight() / cellH * cellH));
	}

	protected void paintComponent(Graphics g) {
		g.setColor(ColorUtil.getListBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		List schemes = ColorSchemePanel.getSchemesOf(panel);
		LinkedList rects = ColorSchemePanel.getRectangles(panel);
		// When the counts differ, the cells are stale, for example because schemes were added or
		// removed, so they are laid out again before drawing.
		if (rects.size() != schemes.size())
			layoutItems();
		ColorSchemeSize type = ColorSchemePanel.getColorSchemeTypeOf(panel);
		int offset = ColorSchemePanel.getScrollOffset(panel);
		int chosen = panel.getHoverIndex(), pointed = ColorSchemePanel.getSelectedIndex(panel);
		Graphics2D g2 = (Graphics2D) g.create();
		// The rectangles are in unscrolled coordinates, so drawing is shifted up by the scroll
		// offset.
		g2.translate(0, -offset);
		g2.setStroke(new BasicStroke(2));
		for (int i = 0; i < schemes.size(); i++) {
			Rectangle r = (Rectangle) rects.get(i);
			// Cells entirely above or below the visible band are skipped.
			if (r.y + r.height < offset || r.y > offset + getHeight())
				continue;
			int x = r.x + (r.width - type.width) / 2, y = r.y + (r.height - type.height) / 2;
			((ColorSchemePreview) schemes.get(i)).paintWithMode(g2, x, y, type, isEnabled());
			g2.setColor(ColorUtil.getThumbnailBorderColor());
			g2.drawRect(x - 1, y - 1, type.width + 1, type.height + 1);
			// A border is drawn only when enabled. If the item is the hover index but not the
			// selected one, it gets SELECTED. If it is both, it gets ROLLOVER_SELECTED. If it is
			// only the selected one, it gets ROLLOVER.
			if (isEnabled() && (i == chosen || i == pointed))
				ItemBorderPainter.drawRect(g2, x - 3, y - 3, type.width + 6, type.height + 6, i != pointed
						? ItemBorderPainter.SELECTED : i == chosen ? ItemBorderPainter.ROLLOVER_SELECTED : ItemBorderPainter.ROLLOVER);
		}
		g2.dispose();
		// The button is placed after the graphics copy is disposed. It uses component coordinates,
		// so the offset is subtracted there.
		placeButton(pointed, type, offset);
	}

	/** Shows the menu button at the top right of the pointed preview (kept while its menu is open). */
	private void placeButton(int pointed, ColorSchemeSize type, int offset) {
		JButton button = ColorSchemePanel.getButton(panel);
		Rectangle bounds = ColorSchemePanel.getButtonBounds(panel);
		// While the menu is open, the button stays where it was so the menu does not lose its
		// anchor.
		if (ColorSchemePanel.getPopup(panel).isVisible())
			return;
		if (!isEnabled() || pointed < 0 || pointed >= ColorSchemePanel.getRectangles(panel).size()) {
			if (button.getParent() == this)
				remove(button);
			return;
		}
		Rectangle r = (Rectangle) ColorSchemePanel.getRectangles(panel).get(pointed);
		// The button starts 1 px right of the preview's right edge, but it is pulled left if it
		// would stick out of its cell.
		int x = Math.min(r.x + (r.width + type.width) / 2 + 1, r.x + r.width - bounds.width);
		// The button sits 1 px above the preview's top, converted to visible coordinates.
		int y = r.y + (r.height - type.height) / 2 - 1 - offset;
		// The button is moved and added again only when it is detached or its location changed, so
		// a repaint does not trigger more layout work.
		if (button.getParent() != this || bounds.x != x || bounds.y != y) {
			bounds.setLocation(x, y);
			button.setBounds(bounds);
			add(button);
		}
	}

	void addAction(Action action) {
		ColorSchemePanel.getPopup(panel).add(new SchemeMenuItem(panel, action));
	}

	void addMenuItem(CheckMenuItem item) {
		ColorSchemePanel.getPopup(panel).add(item);
	}

	void addSeparator2() {
		ColorSchemePanel.getPopup(panel).addSeparator();
	}

	void clearActions() {
		ColorSchemePanel.getPopup(panel).removeAll();
	}

	void setActionEnabled(Action action, boolean enabled) {
		// Items are matched by the identity of their action. Only the popup's direct sub-elements
		// are searched, and items with any other action are left alone.
		for (MenuElement e : ColorSchemePanel.getPopup(panel).getSubElements())
			if (e instanceof JMenuItem && ((JMenuItem) e).getAction() == action)
				((JMenuItem) e).setEnabled(enabled);
	}

	void installMouseListeners() {
		// Removing first keeps repeated calls from registering the handler twice.
		removeMouseListeners();
		addMouseListener(mouseHandler);
		addMouseMotionListener(mouseHandler);
	}

	void removeMouseListeners() {
		removeMouseListener(mouseHandler);
		removeMouseMotionListener(mouseHandler);
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Borders and the button depend on isEnabled, so the grid is redrawn.
		repaint();
	}
}
