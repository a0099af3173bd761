package com.tf.show.ui.taskpane.slidedesign.colorscheme;

import com.tf.common.control.CheckMenuItem;
import com.tf.show.ui.taskpane.ColorSchemeSize;
import com.tf.show.ui.taskpane.SlideSelectionEvent;
import com.tf.show.ui.taskpane.SlideSelectionListener;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.ui.PageScrollBar;
import com.tf.showviewer.util.ColorUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * The {@link ColorSchemePanel} class is the class that handles the 
 * grid of color schemes.
 * 
 */
public class ColorSchemePanel extends JPanel implements LayoutManager,
		AdjustmentListener {
	// The max # of thumbnails shown
	private final int maxItems = 1000;

	// Any listeners interested in selection changes in the grid.
	private LinkedList listeners = new LinkedList();

	// The color schemes to be shown in the grid.
	private List schemes = new UniqueSchemeList();

	// List of boundaries of each color scheme displayed in the grid.
	@SuppressWarnings("unchecked")
	private LinkedList rectangles = new LinkedList();

	// The type of image to display for an item.
	private ColorSchemeSize colorSchemeType = ColorSchemeSize.Default;

	// The horizontal padding in an item's cell.
	private int hPadding = 5;

	// The vertical padding in an item's cell.
	private int vPadding = 5;

	// The size of a cell.
	private Dimension cellSize = new Dimension(0, 0);

	// Spacing in between thumbnails.
	private int spacing = 2;

	// Size of the viewport.
	private Dimension viewportSize = new Dimension(0, 0);

	/**
	 * Vertical only. Its value is copied into scrollOffset by adjustmentValueChanged.
	 */
	private JScrollBar scrollBar;

	// The grid panel containing thumbnails.
	private ColorSchemeGridPanel thumbnails;

	// The index of the item the cursor is currently hovering over.
	private int hoverIndex = -1;

	// The index of the item that's currently selected. -1 if none are selected.
	private int selectedIndex = -1;

	// Grid scroll amount in pixels.
	private int scrollOffset;

	// The size of the scroll button
	private Dimension scrollButtonSize = new Dimension(0, 0);

	private JButton button;

	/**
	 * Kept at the origin, 18 wide and as tall as the thumbnail plus 2. mouseExited keeps the
	 * selection when the pointer leaves through it.
	 */
	private Rectangle buttonBounds = new Rectangle(0, 0, 0, 0);

	/**
	 * While this menu is visible, TooltipShowListener shows no tip.
	 */
	private ColorSchemeDropDownMenu popup;

	// The default action called when an item is chosen.
	private Action selectionAction;

	// Mapping of indices to text shown in tooltips.
	private Hashtable tipTexts = new Hashtable();

	/**
	 * adjustScroll uses this directly, so it must be assigned through setTooltip before the first
	 * layout.
	 */
	private TooltipController tooltip;

	private ColorSchemePane manager = null;

	private CheckMenuItem previewToggle;

	/**
	 * Size at the last visible layout. adjustScroll runs only when the size differs.
	 */
	private Dimension lastSize = null;

	/**
	 * Constructs an empty ColorSchemePanel. This object maintains a list of
	 * color schemes represented as icons.
	 */
	public ColorSchemePanel(ColorSchemePane mgr) {
		this.manager = mgr;
		// Runs before thumbnails exists, so setCellSize skips the item relayout.
		setCellSize(colorSchemeType.width, colorSchemeType.height);
		setLayout(this);
		setBorder(BorderFactory.createLineBorder(ColorUtil.getBorderColor()));
		thumbnails = new ColorSchemeGridPanel(this, null);
		add(thumbnails);

		scrollBar = new PageScrollBar(1);
		scrollBar.setUnitIncrement(20);
		scrollBar
				.setBlockIncrement(54 + vPadding);
		scrollBar.addAdjustmentListener(this);
		add(scrollBar);
		// Room for one cell plus the scroll bar and a 1-pixel border on each side.
		setMinimumSize(new Dimension(cellSize.width + ColorUtil.getScrollBarWidth() + 2,
				cellSize.height + 2));
	}

	public void updateUI() {
		super.updateUI();
		// A look-and-feel change reinstalls this layout and rebuilds the border from the current
		// ColorUtil colour.
		setLayout(this);
		setBorder(BorderFactory.createLineBorder(ColorUtil.getBorderColor()));
	}

	/**
	 * Updates the size of the thumbnail plus its cell size.
	 * 
	 * @param width
	 *            The width of the thumbnail.
	 * @param height
	 *            The height of the thumbnail.
	 */
	public void setCellSize(int width, int height) {
		// The size is written into the current ColorSchemeSize object itself, so every holder of
		// that object sees it. Example: a 100x60 thumbnail gives a 110x70 cell and 18x62 button
		// bounds.
		colorSchemeType.width = width;
		colorSchemeType.height = height;
		cellSize.width = colorSchemeType.width + hPadding * 2;
		cellSize.height = colorSchemeType.height + vPadding * 2;
		scrollButtonSize.width = 18;
		scrollButtonSize.height = colorSchemeType.height + 2;
		buttonBounds.x = 0;
		buttonBounds.y = 0;
		buttonBounds.width = scrollButtonSize.width;
		buttonBounds.height = scrollButtonSize.height;

		if (thumbnails != null) {
			thumbnails.layoutItems();
		}
	}

	/**
	 * The preset value of the thumbnail.
	 * 
	 * @param value
	 */
	public void setColorSchemeType(ColorSchemeSize value) {
		// Assigned first so setCellSize writes into the new type.
		colorSchemeType = value;
		setCellSize(value.width, value.height);
	}

	/**
	 * Returns the type of thumbnail shown.
	 * 
	 * @return the thumbnail type
	 */
	public ColorSchemeSize getColorSchemeType() {
		return colorSchemeType;
	}

	/**
	 * Sets the tooltip text for each thumbnail.
	 * 
	 * @param index
	 *            The index of the thumbnail
	 * @param text
	 *            The tooltip text
	 */
	public void setTipText(int index, String text) {
		// Keys are boxed indices, and an existing text is replaced. A null text makes Hashtable
		// throw NullPointerException.
		if (tipTexts.get(new Integer(index)) == null) {
			tipTexts.put(new Integer(index), text);
		} else {
			tipTexts.remove(new Integer(index));
			tipTexts.put(new Integer(index), text);
		}
	}

	/**
	 * Display the set of thumbnails in the panel
	 * 
	 * @param schemes
	 *            The list of color schemes
	 */
	public void setSchemes(List schemes) {
		// The list is kept by reference. It need not be a UniqueSchemeList, so duplicates are then
		// possible.
		this.schemes = schemes;
		thumbnails.layoutItems();
	}

	public int getSchemeCount() {
		return schemes.size();
	}

	public List getSchemes() {
		return schemes;
	}

	/**
	 * Adds a menu item for the given action.
	 * 
	 * @param action
	 */
	public void setPopupAction(Action action) {
		thumbnails.addAction(action);
	}

	public void setPreviewToggle(CheckMenuItem preview) {
		this.previewToggle = preview;
		thumbnails.addMenuItem(previewToggle);
	}

	public boolean isPreviewSelected() {
		if (previewToggle == null)
			return false;
		return previewToggle.isSelected();
	}

	public void refreshThumbnails() {
		thumbnails.clearActions();
	}

	public void setActionEnabled(Action a, boolean enabled) {
		thumbnails.setActionEnabled(a, enabled);
	}

	/**
	 * Sets the default action of this control.
	 * 
	 * @param selectionAction
	 *            The action to send item selected events to.
	 */
	public void setDefaultAction(Action selectionAction) {
		this.selectionAction = selectionAction;
	}

	public void clearThumbnails() {
		thumbnails.addSeparator2();
	}

	/**
	 * Sets the item that is currently under the cursor.
	 * 
	 * @param newVal
	 *            The index of the item that will become the hover item.
	 */
	public void setHoverIndex(int newVal) {
		// -1 clears the hover without scrolling.
		if (newVal == -1) {
			hoverIndex = newVal;
			thumbnails.repaint();
			return;
		} else {
			hoverIndex = newVal;
		}

		Rectangle rc = getVisibleRect();

		if (rc.getWidth() != 0 && rc.getHeight() != 0) {
			// y is replaced by the scroll value to compare in grid coordinates. An item not fully
			// in view is scrolled to its top. newVal must index rectangles.
			rc.y = scrollBar.getValue();
			if (hoverIndex != -1) {
				if (!rc.contains((Rectangle) rectangles.get(hoverIndex))) {
					scrollBar
							.setValue(((Rectangle) rectangles.get(hoverIndex)).y);
				}
			}
		}
		thumbnails.repaint();
	}

	/**
	 * Returns the index of the hover item.
	 * 
	 * @return the index of the hover item
	 */
	public int getHoverIndex() {
		return hoverIndex;
	}

	/**
	 * The first scheme whose palette equals the document's palette wins. Returns -1 when none
	 * matches; doc must not be null.
	 */
	public int indexOfScheme(final ShowDocument2 doc) {
		for (int i = 0; i < schemes.size(); i++) {
			if (schemes.get(i) != null
					&& ((ColorSchemePreview) schemes.get(i)).getPalette() != null
					&& ((ColorSchemePreview) schemes.get(i)).getPalette().equals(
							doc.getPalette())) {
				return i;
			}
		}
		return -1;
	}

	public ColorSchemePreview getSelectedScheme() {
		// selectedIndex must index schemes when non-negative.
		if (selectedIndex > -1)
			return (ColorSchemePreview) schemes.get(selectedIndex);
		return null;
	}

	public void addListener(SlideSelectionListener l) {
		listeners.add(l);
	}

	public void removeListener(SlideSelectionListener l) {
		listeners.remove(l);
	}

	@SuppressWarnings("unchecked")
	/**
	 * Send an event to all listeners interested is selected item changes
	 */
	public void notifyListeners() {
		// The event carries hoverIndex, not selectedIndex.
		SlideSelectionEvent event = new SlideSelectionEvent(this, hoverIndex);
		for (int i = 0; i < listeners.size(); i++) {
			SlideSelectionListener ssl = (SlideSelectionListener) listeners
					.get(i);
			ssl.slideSelected(event);
		}
	}

	/**
	 * Returns the item that's currently beneath the cursor.
	 * 
	 * @param p
	 * @return The index of the item under the cursor, or -1 if none
	 */
	public int indexAt(Point p) {
		int index = -1;
		Point n = new Point();
		n.x = p.x;
		// Only y is shifted by scrollOffset, since the grid scrolls only vertically.
		n.y = p.y + scrollOffset;
		Rectangle cearest = null;
		// Extra pixels around each thumbnail that still count as a hit.
		int mouseSlop = 6;
		for (int i = 0; i < rectangles.size(); i++) {
			Rectangle r = (Rectangle) rectangles.get(i);
			// The hit box is the thumbnail centred in its cell, grown by mouseSlop (3 each side).
			// A 110x70 cell at (0,0) with a 100x60 thumbnail gives (2,2) 106x66. Padding gaps
			// return -1, and the first hit wins.
			Rectangle to = new Rectangle(
					r.x + (r.width - colorSchemeType.width) / 2 - mouseSlop / 2,
					r.y + (r.height - colorSchemeType.height) / 2 - mouseSlop
							/ 2, colorSchemeType.width + mouseSlop,
					colorSchemeType.height + mouseSlop);
			if (to.contains(n)) {
				index = i;
				break;
			} else {
				cearest = null;
			}
		}
		return index;
	}

	@SuppressWarnings("deprecation")
	public void setEnabled(boolean enabled) {
		// Mouse listeners are swapped so a disabled grid gets no mouse input. The scroll bar is
		// hidden while disabled.
		if (enabled) {
			thumbnails.installMouseListeners();
		} else {
			thumbnails.removeMouseListeners();
		}
		super.setEnabled(enabled);
		thumbnails.setEnabled(enabled);
		scrollBar.setVisible(enabled);
	}

	/**
	 * Sets the visibility of the ColorSchemePanel
	 * 
	 * @param value
	 */
	@SuppressWarnings("deprecation")
	public void setVisible(boolean value) {
		thumbnails.setVisible(value);
		super.setVisible(value);
	}

	/**
	 * Updates the scroll offset value whenever the adjustment value changes.
	 */
	public void adjustmentValueChanged(AdjustmentEvent e) {
		// scrollOffset is used by indexAt and by painting.
		scrollOffset = e.getValue();
		thumbnails.repaint();
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	/**
	 * Fixed 10x10 size. The real minimum comes from setMinimumSize in the constructor.
	 */
	public Dimension preferredLayoutSize(Container parent) {
		return new Dimension(10, 10);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return new Dimension(10, 10);
	}

	public void layoutContainer(Container container) {
		Dimension s = container.getSize();
		int scrollwidth = ColorUtil.getScrollBarWidth();
		// The grid fills the space left of the scroll bar inside a 1-pixel border. Width 200 with
		// a 17-pixel bar gives a grid 181 wide and the bar at x 182.
		thumbnails.setBounds(1, 1, s.width - scrollwidth - 2, s.height - 2);
		scrollBar.setBounds(s.width - scrollwidth - 1, 1, scrollwidth,
				s.height - 2);
		// Hidden layouts leave lastSize unchanged, so the next visible layout still adjusts the
		// scroll.
		if (isVisible()) {
			thumbnails.layoutItems();
			if (lastSize == null || !lastSize.equals(s)) {
				// Don't scroll if there is no need.
				adjustScroll();
			}
			lastSize = s;
			thumbnails.repaint();
		}
	}

	private void adjustScroll() {
		// Any size change hides the tooltip first.
		if (tooltip.isShowing())
			tooltip.hide();

		Rectangle rc = getVisibleRect();
		// With a zero-size visible area there is neither scrolling nor refresh.
		if (rc.width == 0 || rc.height == 0)
			return;
		rc.y = scrollBar.getValue();

		if (hoverIndex == -1) {
			// With no hover item, the pane refreshes instead of scrolling.
			manager.refresh();
		} else {
			if (hoverIndex != -1) {
				// An empty rectangles list is skipped. Otherwise a hover item out of view is
				// scrolled to its top.
				if (rectangles.size() > 0
						&& !rc.contains((Rectangle) rectangles.get(hoverIndex))) {
					scrollBar.setValue(((Rectangle) rectangles.get(hoverIndex)).y);
				}
			}
		}
	}

	// Accessors used by the helper classes of this package.
	static JButton setButton(ColorSchemePanel panel, JButton button) {
		panel.button = button;
		return button;
	}

	static Dimension getScrollButtonSize(ColorSchemePanel panel) {
		return panel.scrollButtonSize;
	}

	static JButton getButton(ColorSchemePanel panel) {
		return panel.button;
	}

	static ColorSchemeDropDownMenu setPopup(ColorSchemePanel panel, ColorSchemeDropDownMenu popup) {
		panel.popup = popup;
		return popup;
	}

	static TooltipController setTooltip(ColorSchemePanel panel, TooltipController tooltip) {
		panel.tooltip = tooltip;
		return tooltip;
	}

	static ColorSchemeDropDownMenu getPopup(ColorSchemePanel panel) {
		return panel.popup;
	}

	static int setSelectedIndex(ColorSchemePanel panel, int index) {
		panel.selectedIndex = index;
		return index;
	}

	static List getSchemesOf(ColorSchemePanel panel) {
		return panel.schemes;
	}

	static ColorSchemeSize getColorSchemeTypeOf(ColorSchemePanel panel) {
		return panel.colorSchemeType;
	}

	static int getHPadding(ColorSchemePanel panel) {
		return panel.hPadding;
	}

	static int getVPadding(ColorSchemePanel panel) {
		return panel.vPadding;
	}

	static LinkedList getRectangles(ColorSchemePanel panel) {
		return panel.rectangles;
	}

	static JScrollBar getScrollBar(ColorSchemePanel panel) {
		return panel.scrollBar;
	}

	static Dimension getViewportSize(ColorSchemePanel panel) {
		return panel.viewportSize;
	}

	static int getScrollOffset(ColorSchemePanel panel) {
		return panel.scrollOffset;
	}

	static int getSelectedIndex(ColorSchemePanel panel) {
		return panel.selectedIndex;
	}

	static int getSpacing(ColorSchemePanel panel) {
		return panel.spacing;
	}

	static Rectangle getButtonBounds(ColorSchemePanel panel) {
		return panel.buttonBounds;
	}

	static int getHoverIndexOf(ColorSchemePanel panel) {
		return panel.hoverIndex;
	}

	static Action getSelectionAction(ColorSchemePanel panel) {
		return panel.selectionAction;
	}

	static ColorSchemeGridPanel getThumbnails(ColorSchemePanel panel) {
		return panel.thumbnails;
	}

	static TooltipController getTooltip(ColorSchemePanel panel) {
		return panel.tooltip;
	}

	static int setHoverIndexOf(ColorSchemePanel panel, int index) {
		panel.hoverIndex = index;
		return index;
	}

	static Hashtable getTipTexts(ColorSchemePanel panel) {
		return panel.tipTexts;
	}
}
