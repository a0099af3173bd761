/*
 * Lays out and paints the scheme previews of an EditColorSchemeItemList as a grid of equal cells,
 * storing one bounds rectangle per item in the owner's bounds list. Painting draws the background,
 * a gradient for the selected and for the focused item, then every preview with a border, shifted
 * up by the owner's scroll bar value. Layout runs lazily from paintComponent when the item count
 * and bounds count differ, or when the owner calls updateLayout. Mouse, motion and wheel events go
 * to listeners bound to the owner, and disabling or hiding the panel clears the owner's focused
 * index.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme.editcolorscheme;

import com.tf.common.awt.GradientPainter;
import com.tf.common.control.laf.TFTheme;
import com.tf.show.ui.taskpane.slidedesign.colorscheme.ColorSchemePreview;
import com.tf.showviewer.util.ColorUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Iterator;

import javax.swing.JPanel;

/**
 * the panel which takes the responsibility of drawing the {@link EditColorSchemeItemList EditColorSchemeItemList} widget
 */
@SuppressWarnings("serial")
class ItemListPanel extends JPanel {
	
	private EditColorSchemeItemList itemList;
	private ItemListMouseListener mouseHandler;
	
	final EditColorSchemeItemList owner;
	
	/**
	 * the private constructor
	 */
	private ItemListPanel(EditColorSchemeItemList owner, EditColorSchemeItemList itemList) {
		super();
		this.owner = owner;
		
		this.itemList = itemList;
		
		initLayout();
		initListeners();
	}
	
	/**
	 * initialize the layout
	 */
	private void initLayout() {
		// No layout manager: items are not child components but rectangles drawn at positions
		// computed in layoutItems.
		setLayout(null);
	}
	
	@Override
	public void updateUI() {
		super.updateUI();
		// Keeps the layout null after a look-and-feel change runs updateUI.
		setLayout(null);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		// Clears the focused index so no focus highlight remains once the panel is disabled;
		// setVisible(false) does the same.
		if (!enabled) {
			EditColorSchemeItemList.setFocusedIndex(owner, -1);
		}
		
		super.setEnabled(enabled);
	}
	
	
	@Override
	public void setVisible(boolean vis) {
		if (!vis) {
			EditColorSchemeItemList.setFocusedIndex(owner, -1);
		}
		super.setVisible(vis);
	}
	
	/**
	 * initialize the listeners
	 */
	private void initListeners() {
		mouseHandler = new ItemListMouseListener(owner, this.itemList);
		addMouseListener(mouseHandler);
		addMouseMotionListener(mouseHandler);
		addMouseWheelListener(new ScrollWheelListener(owner));
	}
	
	/**
	 * refresh the bounds for each items
	 */
	private void layoutItems() {
		// With no items the previous bounds and scroll bar values stay as they are.
		int itemsCount = EditColorSchemeItemList.getItems(owner).size();
		
		if (itemsCount == 0) {
			return;
		}
		
		int width = getBounds().width;
		
		// Each cell needs the item width plus 6 pixels; e.g. width 300 and item width 90 give
		// floor(300 / 96) = 3 columns, raised to at least 1 for narrow panels.
		int fcc = (int) Math.floor((double) width / (EditColorSchemeItemList.getItemSize(owner).width + 6));
		
		if (fcc == 0) {
			fcc = 1;
		}
		
		int columns = fcc;
		// Rows round up: 7 items in 3 columns give 2 full rows plus 1 partial row, so 3 rows.
		int rows = itemsCount / columns;
		
		if (itemsCount % columns > 0) {
			rows++;
		}
		
		// width / columns is integer division before rint, so 301 pixels over 3 columns gives
		// cells 100 wide and leaves 1 pixel unused at the right.
		int itemWidth = (int) Math.rint(width / columns);
		Dimension baseSize = new Dimension(1, 1);
		
		baseSize.width = itemWidth;
		// Cell height adds 6 pixels to the item height; paintComponent puts 3 of them above each
		// preview.
		baseSize.height = EditColorSchemeItemList.getItemSize(owner).height + 6;
		
		int rowHeight = baseSize.height;
		int selectedItemIndex = -1;
		
		EditColorSchemeItemList.getItemBounds(owner).clear();
		
		int top = 0;
		
		for (int r = 0; r < rows; r++) {
			int left = 0;
			
			for (int c = 0; c < columns; c++) {
				selectedItemIndex++;
				// Cells fill row by row; with 7 items in a 3 by 3 grid the last two cells get no
				// rectangle, so bounds index equals item index.
				if (selectedItemIndex < itemsCount) {
					Rectangle rect = new Rectangle(left, top, itemWidth, rowHeight);
					EditColorSchemeItemList.getItemBounds(owner).add(rect);
				}
				left += itemWidth;
			}
			
			top += rowHeight;
		}
		
		int listHeight = rows * rowHeight;
		setPreferredSize(new Dimension(columns * itemWidth, listHeight));
		
		// Keeps the current scroll position, uses the panel height as the visible extent and the
		// full grid height as the maximum, e.g. 3 rows of 76 give a maximum of 228.
		EditColorSchemeItemList.getScrollBar(owner).setValues(EditColorSchemeItemList.getScrollBar(owner).getValue(), this.getSize().height, 0, listHeight);
		
		if (EditColorSchemeItemList.getSelectedIndex(owner) != -1)
			owner.ensureSelectedVisible();
	}
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		int translatedPos = EditColorSchemeItemList.getScrollBar(owner).getValue();
		
		// Re-layout happens when the number of items no longer matches the number of stored
		// rectangles, such as after the list contents change.
		if (EditColorSchemeItemList.getItems(owner).size() != EditColorSchemeItemList.getItemBounds(owner).size()) {
			layoutItems();
		}
		
		final Color OLD = g.getColor();
		g.setColor(ColorUtil.getListBackground());
		g.fillRect(0, 0, getBounds().width, getBounds().height);
		
		// Item rectangles are in list coordinates; shifting up by the scroll value and clipping to
		// the visible window in those coordinates draws only the scrolled-in part.
		g.translate(0, -translatedPos);
		g.clipRect(0, translatedPos, getBounds().width, getBounds().height);
		
		Rectangle rect = null;
		
		// draw items when it is enabled
		if (!this.isEnabled()) {
			return;
		}
		
		Graphics2D g2d = (Graphics2D) g.create();
		int border = 1;
		// selected state
		if (EditColorSchemeItemList.getSelectedIndex(owner) != -1) {
			rect = EditColorSchemeItemList.getItemBounds(owner).get(EditColorSchemeItemList.getSelectedIndex(owner));
			g2d.setColor(ColorUtil.getSelectionBorderColor());
			g2d.setStroke(new BasicStroke(border));
			
			GradientPainter.paint(3, g, rect.x + border, rect.y + border, rect.width - (border * 2), rect.height - (border * 2),
					ColorUtil.getSelectedGradientStart(), ColorUtil.getSelectedGradientEnd());
			
			g2d.drawRect(rect.x + border, rect.y + border, rect.width - (border * 2), rect.height - (border * 2));
		}
		
		// focused state
		if (EditColorSchemeItemList.getFocusedIndex(owner) != -1
				&& EditColorSchemeItemList.getFocusedIndex(owner) != EditColorSchemeItemList.getSelectedIndex(owner)) {
			rect = EditColorSchemeItemList.getItemBounds(owner).get(EditColorSchemeItemList.getFocusedIndex(owner));
			g2d.setColor(ColorUtil.getSelectionBorderColor());
			g2d.setStroke(new BasicStroke(border));
			
			GradientPainter.paint(3, g, rect.x + border, rect.y + border, rect.width - (border * 2), rect.height - (border * 2),
					ColorUtil.getFocusedGradientStart(), ColorUtil.getFocusedGradientEnd());
			
			g2d.drawRect(rect.x + border, rect.y + border, rect.width - (border * 2), rect.height - (border * 2));
		}
		
		int x;
		int y;
		int index = 0;
		Color old;
		
		Iterator<ColorSchemePreview> iterItems = EditColorSchemeItemList.getItems(owner).iterator();
		while (iterItems.hasNext()) {
			rect = EditColorSchemeItemList.getItemBounds(owner).get(index);
			
			// Centers the preview in its cell; a 100 pixel cell with a 90 pixel item puts it at
			// rect.x + 5.
			x = rect.x + ((rect.width - EditColorSchemeItemList.getItemSize(owner).width) / 2);
			y = rect.y + 3;
			
			ColorSchemePreview cp = iterItems.next();
			
			cp.paint(g, x, y, EditColorSchemeItemList.getItemSize(owner));
			
			old = g.getColor();
			
			g.setColor(TFTheme.getItemBorderColor());
			g.drawRect(x, y, EditColorSchemeItemList.getItemSize(owner).width, EditColorSchemeItemList.getItemSize(owner).height);
			
			g.setColor(old);
			
			// next item
			index++;
		}
		
		g.setColor(OLD);
		// Undoes the earlier translate on the shared Graphics; g2d was created after it and is
		// disposed separately.
		g.translate(0, translatedPos);
		g2d.dispose();
	}
	
	// package-level entry used by EditColorSchemeItemList to create the panel
	ItemListPanel(EditColorSchemeItemList owner, EditColorSchemeItemList itemList, AccessMarker marker) {
		// The marker argument is unused; it only separates this package-level constructor from the
		// private one it delegates to.
		this(owner, itemList);
	}
	
	// lets EditColorSchemeItemList recompute the item bounds
	static void updateLayout(ItemListPanel panel) {
		panel.layoutItems();
	}
}
