/*
 * Holds the scheme list of the color scheme editor, with its selection, keyboard focus, item
 * rectangles and scroll bar, while ItemListPanel draws the items. The item rectangles are in
 * unscrolled content coordinates and are rebuilt by the item panel when doLayout runs. indexAt and
 * the scroll helpers convert between view and content coordinates by adding or comparing the
 * scroll value. A selection change notifies SlideSelectionListeners with a change mode. The
 * arrow-key moves shift only the focused index, using a column count read from the first row of
 * rectangles.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import com.tf.drawing.ColorScheme;
import com.tf.show.ui.taskpane.ColorSchemeChangeType;
import com.tf.show.ui.taskpane.ColorSchemeSize;
import com.tf.show.ui.taskpane.SlideSelectionEvent;
import com.tf.show.ui.taskpane.SlideSelectionListener;
import com.tf.show.ui.taskpane.slidedesign.colorscheme.ColorSchemePreview;
import com.tf.showviewer.ui.PageScrollBar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollBar;

/** The scheme list of the color scheme editor: a scrolling grid of previews with a selected and a focused item. */
public class EditColorSchemeItemList extends JPanel {
	private List<ColorSchemePreview> items = new ArrayList<>();
	/**
	 * These are per-item cells in content coordinates, parallel to items, and they can be empty or
	 * shorter until the next layout.
	 */
	private final List<Rectangle> itemBounds = new ArrayList<>();
	private final List<SlideSelectionListener> listeners = new ArrayList<>();
	private final JScrollBar scrollBar = new PageScrollBar(JScrollBar.VERTICAL);
	private final ItemListPanel itemPanel;
	/**
	 * Both indexes are -1 when nothing is selected or focused.
	 */
	private int selectedIndex = -1, focusedIndex = -1;

	public EditColorSchemeItemList() {
		super(new BorderLayout());
		// The AccessMarker argument is passed as null.
		itemPanel = new ItemListPanel(this, this, null);
		add(itemPanel, BorderLayout.CENTER);
		add(scrollBar, BorderLayout.EAST);
		scrollBar.setUnitIncrement(20);
		scrollBar.addAdjustmentListener(new ScrollRepaintListener(this));
		setFocusable(true);
		// The size fits three columns and three rows of default previews with 6 px around each,
		// plus 20 px for the scroll bar.
		setPreferredSize(new Dimension(3 * (ColorSchemeSize.Default.width + 6) + 20, 3 * (ColorSchemeSize.Default.height + 6)));
	}

	public void doLayout() {
		super.doLayout();
		// The item rectangles are recomputed after every size change of this list.
		ItemListPanel.updateLayout(itemPanel);
	}

	/** Empties the list. */
	public void init() {
		items = new ArrayList<>();
		itemBounds.clear();
		selectedIndex = focusedIndex = -1;
		scrollBar.setValue(0);
	}

	public void setItems(List schemes) {
		// The caller's list is copied, so later changes to it do not reach this list. The
		// selection is kept, so getSelectedItem checks its range.
		items = new ArrayList<>(schemes);
		// Dropping the old rectangles means hit tests and scrolling find nothing until the items
		// are laid out again.
		itemBounds.clear();
		repaint();
	}

	public List<ColorSchemePreview> getItems() {
		return items;
	}

	public ColorSchemePreview getSelectedItem() {
		return selectedIndex < 0 || selectedIndex >= items.size() ? null : items.get(selectedIndex);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/** The index of the scheme with the same colors, or -1. */
	public int indexOfItem(ColorScheme scheme) {
		// The lookup goes through ColorSchemePreview's equals, applied to a preview wrapped around
		// the given scheme.
		return scheme == null ? -1 : items.indexOf(new ColorSchemePreview(scheme));
	}

	/** Adds a copy of the scheme unless an equal one is listed. */
	public boolean addItem(ColorScheme scheme) {
		// A duplicate is rejected with false and the list is left unchanged.
		if (indexOfItem(scheme) != -1)
			return false;
		items.add(new ColorSchemePreview(scheme.copy()));
		repaint();
		return true;
	}

	/** Removes the selected scheme; the last one stays. */
	public boolean removeSelectedItem() {
		if (selectedIndex < 0 || items.size() <= 1)
			return false;
		items.remove(selectedIndex);
		// The selection moves to the item that takes the removed one's place, or to the new last
		// item. For example, with 4 items and index 3 selected, the selection becomes 2.
		selectedIndex = Math.min(selectedIndex, items.size() - 1);
		// Indexes after the removed item shift, so the focus is dropped instead of pointing at the
		// wrong scheme.
		focusedIndex = -1;
		repaint();
		return true;
	}

	public void addListener(SlideSelectionListener l) {
		listeners.add(l);
	}

	/** Selects an item and tells the listeners why. */
	public void selectIndex(int index, ColorSchemeChangeType mode) {
		// An out-of-range index changes nothing and sends no event.
		if (index < 0 || index >= items.size())
			return;
		selectedIndex = index;
		ensureSelectedVisible();
		repaint();
		SlideSelectionEvent event = new SlideSelectionEvent(this, index, mode);
		// Listeners are iterated from a copy, so one can add or remove listeners while being
		// notified.
		for (SlideSelectionListener l : new ArrayList<>(listeners))
			l.slideSelected(event);
	}

	/** Scrolls the selected item into view. */
	public void ensureSelectedVisible() {
		if (selectedIndex < 0 || selectedIndex >= itemBounds.size())
			return;
		Rectangle r = itemBounds.get(selectedIndex);
		int h = itemPanel.getHeight();
		// The view scrolls as little as possible. An item above the view is aligned to the top,
		// and one below is aligned to the bottom. A 20..70 item in a 0..40 view sets the value to
		// 70 - 40 = 30.
		if (r.y < scrollBar.getValue())
			scrollBar.setValue(r.y);
		else if (r.y + r.height > scrollBar.getValue() + h)
			scrollBar.setValue(r.y + r.height - h);
	}

	/** The item at a point of the item panel, or -1. */
	public int indexAt(Point p) {
		for (int i = 0; i < itemBounds.size(); i++)
			if (itemBounds.get(i).contains(p.x, p.y + scrollBar.getValue()))
				return i;
		return -1;
	}

	public int getFocusedIndex() {
		return focusedIndex;
	}

	public int getHoverIndex() {
		return focusedIndex;
	}

	public void setFocusedIndex(int index) {
		focusedIndex = index;
	}

	public void moveLeft() {
		moveFocus(-1);
	}

	public void moveRight() {
		moveFocus(1);
	}

	public void moveUp() {
		moveFocus(-columns());
	}

	public void moveDown() {
		moveFocus(columns());
	}

	private int columns() {
		int n = 0;
		// This counts the cells sharing the first cell's y; it returns 1 when there are no
		// rectangles yet.
		while (n < itemBounds.size() && itemBounds.get(n).y == itemBounds.get(0).y)
			n++;
		return Math.max(1, n);
	}

	/** Moves the keyboard focus (from the focused or else the selected item) and shows it. */
	private void moveFocus(int step) {
		// Without a focus, moving starts from the selected item, or from item 0 when none is
		// selected.
		int from = focusedIndex >= 0 ? focusedIndex : Math.max(0, selectedIndex);
		int to = from + step;
		// A move past either end is ignored. For example, in 3 columns with 6 items, moveDown from
		// 4 would reach 7 and nothing changes.
		if (to < 0 || to >= items.size())
			return;
		focusedIndex = to;
		if (to < itemBounds.size()) {
			Rectangle r = itemBounds.get(to);
			// An item that is not fully visible is scrolled to the top of the view.
			if (r.y < scrollBar.getValue() || r.y + r.height > scrollBar.getValue() + itemPanel.getHeight())
				scrollBar.setValue(r.y);
		}
		repaint();
	}

	public JScrollBar getScrollBar() {
		return scrollBar;
	}

	public List<Rectangle> getItemBounds() {
		return itemBounds;
	}

	ItemListPanel getItemPanel() {
		return itemPanel;
	}

	// ---- accessors used by the item panel

	static List<ColorSchemePreview> getItems(EditColorSchemeItemList l) {
		return l.items;
	}

	static List<Rectangle> getItemBounds(EditColorSchemeItemList l) {
		return l.itemBounds;
	}

	static ColorSchemeSize getItemSize(EditColorSchemeItemList l) {
		// The editor always uses the default preview size.
		return ColorSchemeSize.Default;
	}

	static JScrollBar getScrollBar(EditColorSchemeItemList l) {
		return l.scrollBar;
	}

	static int getSelectedIndex(EditColorSchemeItemList l) {
		return l.selectedIndex;
	}

	static int getFocusedIndex(EditColorSchemeItemList l) {
		return l.focusedIndex;
	}

	static void setFocusedIndex(EditColorSchemeItemList l, int index) {
		l.focusedIndex = index;
	}
}
