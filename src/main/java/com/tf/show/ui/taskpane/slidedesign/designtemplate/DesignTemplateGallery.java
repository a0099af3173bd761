/*
 * Shows design template thumbnails in a scrolling grid at small or large size, and keeps the
 * hovered item (menuIndex) and the chosen item (selectedIndex). LayoutHelper turns the item count
 * and thumbPanel size into cell rectangles and scroll bar values. ThumbPanel paints the cells from
 * those rectangles, lays them out again when the rectangle count is stale, and places a
 * ScrollArrowButton on the hovered item unless the menu is open. The mouse and wheel handlers, the
 * tooltip code and the menu reach the gallery's state through the static accessors at the end.
 * notifyListeners reports the chosen index to SlideSelectionListeners.
 */
package com.tf.show.ui.taskpane.slidedesign.designtemplate;

import com.tf.show.ui.taskpane.ColorSchemeSize;
import com.tf.show.ui.taskpane.ScrollArrowButton;
import com.tf.show.ui.taskpane.SlideSelectionEvent;
import com.tf.show.ui.taskpane.SlideSelectionListener;
import com.tf.show.ui.taskpane.TooltipDisplay;
import com.tf.showviewer.ui.PageScrollBar;
import com.tf.showviewer.util.ColorUtil;
import com.tf.showviewer.util.ItemBorderPainter;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.MenuElement;

/**
 * The design template thumbnails of the task pane in a scrolling grid, small or large. A hovered item
 * shows a button opening the command menu; a click chooses the item and tells the listeners.
 */
public class DesignTemplateGallery extends JPanel {
	/**
	 * Each entry is {small, large}; index 1 is drawn when the large size is active.
	 */
	private final List<ImageIcon[]> icons = new ArrayList<>();
	/**
	 * Tooltip texts are keyed by item index; items with no entry have no label here.
	 */
	private final Map<Integer, String> labels = new HashMap<>();
	/**
	 * These are cell rectangles in unscrolled coordinates. They are cleared whenever the items or
	 * the size change, so the next paint rebuilds them.
	 */
	private final List<Rectangle> bounds = new ArrayList<>();
	private final List<SlideSelectionListener> listeners = new ArrayList<>();
	private final JScrollBar scrollBar = new PageScrollBar(JScrollBar.VERTICAL);
	private final JButton button = new ScrollArrowButton();
	/**
	 * One 16x16 rectangle is reused for the button and moved in place.
	 */
	private final Rectangle buttonBounds = new Rectangle(0, 0, 16, 16);
	private final TemplatePopupMenu menu;
	private ColorSchemeSize templateType = ColorSchemeSize.DefaultDesignTemeplete;
	/**
	 * menuIndex is the item under the pointer that menu commands act on, and selectedIndex is the
	 * chosen item. Each is -1 when there is none.
	 */
	private int menuIndex = -1, selectedIndex = -1;
	/** The default action of a chosen item (none by default). */
	private Action selectedAction;
	final ThumbPanel thumbPanel = new ThumbPanel();
	final LayoutHelper layoutHelper = new LayoutHelper();
	/**
	 * This is the padding around each picture inside its cell, on every side.
	 */
	final int thumbInset = 4;

	/** Shows item tooltips and lays the items out. */
	class LayoutHelper {
		private final TooltipDisplay tip = new TooltipDisplay(thumbPanel);

		void showToolTip(int x, int y, String text) {
			tip.showTooltip(x, y, text);
		}

		void hideToolTip() {
			tip.hideTooltip();
		}

		/** Lays the items out for the current size and redraws them. */
		void update() {
			int cw = templateType.width + 2 * thumbInset, ch = templateType.height + 2 * thumbInset;
			// For example, 100 px pictures give 108 px cells; a 250 px panel then has 2 columns of
			// 125 px each, and at least one column is always used.
			int w = thumbPanel.getWidth(), columns = Math.max(1, w / cw), cell = Math.max(cw, w / columns);
			bounds.clear();
			for (int i = 0; i < icons.size(); i++)
				bounds.add(new Rectangle(i % columns * cell, i / columns * ch, cell, ch));
			// The row count rounds up: 5 items in 2 columns give 3 rows of ch.
			int total = (icons.size() + columns - 1) / columns * ch, h = thumbPanel.getHeight();
			// The scroll value is clamped so a shorter list never leaves the view past its end.
			scrollBar.setValues(Math.max(0, Math.min(scrollBar.getValue(), total - h)), h, 0, Math.max(total, h));
			// A page step covers the whole rows that fit in the view, and at least one row.
			scrollBar.setBlockIncrement(Math.max(ch, h / ch * ch));
			thumbPanel.repaint();
		}
	}

	/** The drawing area of the items. */
	class ThumbPanel extends JPanel {
		private final GalleryMouseHandler mouse = new GalleryMouseHandler(DesignTemplateGallery.this);

		ThumbPanel() {
			// A null layout lets the button be placed by absolute bounds.
			super(null);
			enableMouse();
			addMouseWheelListener(new ScrollWheelHandler(DesignTemplateGallery.this));
		}

		void enableMouse() {
			// Removing first keeps repeated calls from adding the handler twice.
			disableMouse();
			addMouseListener(mouse);
			addMouseMotionListener(mouse);
		}

		void disableMouse() {
			removeMouseListener(mouse);
			removeMouseMotionListener(mouse);
		}

		/** Enables the menu item of an action. */
		void selectAction(Action action, boolean enabled) {
			setActionEnabled(action, enabled);
		}

		protected void paintComponent(Graphics g) {
			g.setColor(ColorUtil.getListBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
			// A cleared or stale layout is rebuilt before drawing.
			if (bounds.size() != icons.size())
				layoutHelper.update();
			int off = scrollBar.getValue(), w = templateType.width, h = templateType.height;
			Graphics2D g2 = (Graphics2D) g.create();
			g2.translate(0, -off);
			g2.setStroke(new BasicStroke(2));
			for (int i = 0; i < bounds.size(); i++) {
				Rectangle r = bounds.get(i);
				// The picture is centred horizontally. Since the cell height is the picture height
				// plus twice the inset, placing it one inset down centres it vertically too.
				int x = r.x + (r.width - w) / 2, y = r.y + thumbInset;
				ImageIcon icon = icons.get(i)[templateType == ColorSchemeSize.LargeDesignTemeplete ? 1 : 0];
				g2.drawImage(icon.getImage(), x, y, w, h, null);
				g2.setColor(ColorUtil.getThumbnailBorderColor());
				g2.drawRect(x - 1, y - 1, w + 1, h + 1);
				// A border is drawn only when enabled. If the item is the selected one but not the
				// hovered one, it gets SELECTED. If it is both, it gets ROLLOVER_SELECTED. If it
				// is only the hovered one, it gets ROLLOVER.
				if (isEnabled() && (i == menuIndex || i == selectedIndex))
					ItemBorderPainter.drawRect(g2, x - 3, y - 3, w + 6, h + 6, i != menuIndex ? ItemBorderPainter.SELECTED
							: i == selectedIndex ? ItemBorderPainter.ROLLOVER_SELECTED : ItemBorderPainter.ROLLOVER);
			}
			g2.dispose();
			// While the menu is open, the button is left where it is.
			if (menu.isVisible())
				return;
			if (!isEnabled() || menuIndex < 0 || menuIndex >= bounds.size()) {
				remove(button);
				return;
			}
			Rectangle r = bounds.get(menuIndex);
			// The button's right edge lines up 1 px past the picture's right edge, inside its
			// top-right corner, and it is capped so it stays inside the cell.
			int x = Math.min(r.x + (r.width + w) / 2 - buttonBounds.width + 1, r.x + r.width - buttonBounds.width);
			int y = r.y + thumbInset - off;
			// The button is set again only when it is detached or has moved, which avoids extra
			// layout work on every repaint.
			if (button.getParent() != this || buttonBounds.x != x || buttonBounds.y != y) {
				buttonBounds.setLocation(x, y);
				button.setBounds(buttonBounds);
				add(button);
			}
		}
	}

	public DesignTemplateGallery() {
		super(new BorderLayout());
		add(thumbPanel, BorderLayout.CENTER);
		add(scrollBar, BorderLayout.EAST);
		scrollBar.setUnitIncrement(20);
		// Scrolling only changes the drawing offset, so a repaint is enough.
		scrollBar.addAdjustmentListener(e -> thumbPanel.repaint());
		// The menu is built on the button, which must already exist.
		menu = new TemplatePopupMenu(this, button, "TEMPLATE POPUP");
	}

	public void doLayout() {
		super.doLayout();
		// A resize changes the column count, so the grid is laid out again.
		layoutHelper.update();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// The drawing area and the scroll bar follow the gallery's enabled state, since painting
		// checks the panel's own isEnabled.
		thumbPanel.setEnabled(enabled);
		scrollBar.setEnabled(enabled);
		repaint();
	}

	public void addListener(SlideSelectionListener l) {
		listeners.add(l);
	}

	/** Tells the listeners which item was chosen. */
	public void notifyListeners() {
		// The event carries the current selectedIndex, which can be -1.
		SlideSelectionEvent event = new SlideSelectionEvent(this, selectedIndex);
		// Listeners are iterated from a copy, so one can change the listener list while being
		// notified.
		for (SlideSelectionListener l : new ArrayList<>(listeners))
			l.slideSelected(event);
	}

	public int getIconPairCount() {
		return icons.size();
	}

	/** Adds an item with its small and large picture. */
	public void addIconPair(ImageIcon small, ImageIcon large) {
		icons.add(new ImageIcon[] { small, large });
		// The next paint lays the grid out again with the new item.
		bounds.clear();
	}

	/** The name (tooltip) of an item. */
	public void putLabel(int index, String label) {
		labels.put(index, label);
	}

	/** The item under a point of the drawing area, or -1. */
	public int indexAt(Point p) {
		for (int i = 0; i < bounds.size(); i++)
			if (bounds.get(i).contains(p.x, p.y + scrollBar.getValue()))
				return i;
		return -1;
	}

	/** The item the menu commands act on: the one under the pointer. */
	public int getMenuIndex() {
		return menuIndex;
	}

	public void setSelectedIndex(int index) {
		// The index is stored even when it has no cell yet. Only an item that is laid out and not
		// fully visible is scrolled to the top of the view.
		selectedIndex = index;
		if (index >= 0 && index < bounds.size()) {
			Rectangle r = bounds.get(index);
			if (r.y < scrollBar.getValue() || r.y + r.height > scrollBar.getValue() + thumbPanel.getHeight())
				scrollBar.setValue(r.y);
		}
		thumbPanel.repaint();
	}

	public ColorSchemeSize getTemplateType() {
		return templateType;
	}

	public void setTemplateType(ColorSchemeSize type) {
		templateType = type;
		// A new size changes the cell dimensions, so the layout is rebuilt on the next paint.
		bounds.clear();
		thumbPanel.repaint();
	}

	/** Whether every item has a large picture. */
	public boolean canShowLarge() {
		for (ImageIcon[] pair : icons)
			if (pair[1] == null || pair[1].getIconWidth() <= 0)
				return false;
		// An empty gallery returns false.
		return !icons.isEmpty();
	}

	/** Empties the command menu. */
	public void clearThumbs() {
		menu.removeAll();
	}

	public void addAction(Action action) {
		menu.add(new JMenuItem(action));
	}

	public void addSeparator() {
		menu.addSeparator();
	}

	public void addControl(JComponent control) {
		menu.add(control);
	}

	public void setActionEnabled(Action action, boolean enabled) {
		// Items are matched by the identity of their action among the menu's direct sub-elements;
		// all other items are left untouched.
		for (MenuElement e : menu.getSubElements())
			if (e instanceof JMenuItem && ((JMenuItem) e).getAction() == action)
				((JMenuItem) e).setEnabled(enabled);
	}

	// ---- accessors used by the listeners of this gallery

	static Rectangle getButtonBounds(DesignTemplateGallery g) {
		return g.buttonBounds;
	}

	static LayoutHelper getLayoutHelper(DesignTemplateGallery g) {
		return g.layoutHelper;
	}

	static JPopupMenu getMenu(DesignTemplateGallery g) {
		return g.menu;
	}

	static Map<Integer, String> getLabels(DesignTemplateGallery g) {
		return g.labels;
	}

	static int getMenuIndexOf(DesignTemplateGallery g) {
		return g.menuIndex;
	}

	static void setMenuIndex(DesignTemplateGallery g, int index) {
		g.menuIndex = index;
	}

	static int getSelectedIndexOf(DesignTemplateGallery g) {
		return g.selectedIndex;
	}

	static void setSelectedIndexOf(DesignTemplateGallery g, int index) {
		g.selectedIndex = index;
	}

	static Action getSelectedAction(DesignTemplateGallery g) {
		return g.selectedAction;
	}

	static ThumbPanel getThumbPanel(DesignTemplateGallery g) {
		return g.thumbPanel;
	}

	static JScrollBar getScrollBar(DesignTemplateGallery g) {
		return g.scrollBar;
	}
}
