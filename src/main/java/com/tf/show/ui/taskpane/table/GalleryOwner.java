/*
 * Shows the built-in table styles as a scrolling grid of small drawn tables, with each group
 * starting on a new row. setItems flattens the groups into one item list and records where each
 * group starts. refreshBounds turns those starts and the drawing area's width into item rectangles
 * and sets the scroll bar range. Cells paints the rectangles shifted by the scroll value and
 * places the menu button over the hovered item. Separate listener classes share the hover and
 * selection indices through the static accessors, and refreshLayout sends the selected index to
 * the selection listeners.
 */
package com.tf.show.ui.taskpane.table;

import com.tf.show.ui.taskpane.ScrollArrowButton;
import com.tf.show.ui.taskpane.SlideSelectionEvent;
import com.tf.show.ui.taskpane.SlideSelectionListener;
import com.tf.show.ui.taskpane.TooltipDisplay;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.context.LineContext;
import com.tf.showviewer.doc.beltran.style.context.BorderType;
import com.tf.showviewer.doc.beltran.style.context.StyleContext;
import com.tf.showviewer.doc.beltran.style.context.TablePart;
import com.tf.showviewer.doc.beltran.style.factory.TableStyleId;
import com.tf.showviewer.doc.beltran.style.template.DefaultTableStyle;
import com.tf.showviewer.ui.PageScrollBar;
import com.tf.showviewer.util.ColorUtil;
import com.tf.showviewer.util.ItemBorderPainter;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;

/**
 * The table style gallery of the table pane: small drawn tables of the built-in styles, a group
 * (Theme, Light, Medium, Dark) starting on a new row. A hovered item shows a button opening the style
 * menu; a click chooses the style.
 */
public class GalleryOwner extends JPanel {
	/**
	 * Each drawn table is W by H pixels, and a cell adds PAD on every side, so the smallest cell
	 * is 62 by 46.
	 */
	private static final int W = 54, H = 38, PAD = 4;

	private final TableStyleOptionsPanel optionsPanel;
	private final List<DefaultTableStyle> items = new ArrayList<>();
	/**
	 * Indices into items at which a group begins; refreshBounds forces a new row at each of them.
	 */
	private final List<Integer> groupStarts = new ArrayList<>();
	/**
	 * One rectangle per item, in content coordinates before scrolling.
	 */
	private final List<Rectangle> bounds = new ArrayList<>();
	private final Map<Integer, String> tooltipMap = new HashMap<>();
	private final List<SlideSelectionListener> listeners = new ArrayList<>();
	private final JScrollBar scrollBar = new PageScrollBar(JScrollBar.VERTICAL);
	private final JPopupMenu popup = new JPopupMenu();
	private final JButton button = new ScrollArrowButton();
	private final Rectangle tableBounds = new Rectangle();
	private final Cells cells = new Cells();
	private final Tip tooltip = new Tip();
	/** The style a click applies at once (none by default). */
	private TableStyleId selectedStyle;
	/**
	 * Both are indices into items, and -1 means no item.
	 */
	private int hoverIndex = -1, selectedIndex = -1;

	/** The item tooltip. */
	class Tip {
		private final TooltipDisplay display = new TooltipDisplay(cells);

		void show(int x, int y, String text) {
			display.showTooltip(x, y, text);
		}

		void hide() {
			display.hideTooltip();
		}
	}

	/** The drawing area of the items. */
	private class Cells extends JPanel {
		Cells() {
			super(null);
		}

		protected void paintComponent(Graphics g) {
			g.setColor(ColorUtil.getListBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
			// Ensures one rectangle per item before the loop reads both lists by the same index.
			if (bounds.size() != items.size())
				refreshBounds();
			int off = scrollBar.getValue();
			Graphics2D g2 = (Graphics2D) g.create();
			// Shifting by the scroll value lets items be drawn at their content coordinates.
			g2.translate(0, -off);
			for (int i = 0; i < bounds.size(); i++) {
				Rectangle r = bounds.get(i);
				// Centres the table in its cell, PAD below the cell top. For example, in a
				// 70-pixel cell at x 0 the table starts at x 8.
				int x = r.x + (r.width - W) / 2, y = r.y + PAD;
				paintStyle(g2, items.get(i), x, y, isEnabled());
				if (isEnabled() && (i == hoverIndex || i == selectedIndex)) {
					g2.setStroke(new BasicStroke(2));
					// Selected but not hovered gets SELECTED, hovered and selected gets
					// ROLLOVER_SELECTED, and hovered only gets ROLLOVER. The frame lies 3 pixels
					// outside the table.
					ItemBorderPainter.drawRect(g2, x - 3, y - 3, W + 6, H + 6, i != hoverIndex ? ItemBorderPainter.SELECTED
							: i == selectedIndex ? ItemBorderPainter.ROLLOVER_SELECTED : ItemBorderPainter.ROLLOVER);
					g2.setStroke(new BasicStroke(1));
				}
			}
			g2.dispose();
			// While the popup is open, the button is left where it is and stays attached.
			if (popup.isVisible())
				return;
			if (!isEnabled() || hoverIndex < 0 || hoverIndex >= bounds.size()) {
				remove(button);
				return;
			}
			Rectangle r = bounds.get(hoverIndex);
			// The table's right edge is r.x + (r.width + W) / 2, and the 14-pixel button ends one
			// pixel past it. Subtracting the scroll value turns y back into view coordinates.
			button.setBounds(r.x + (r.width + W) / 2 - 13, r.y + PAD - off, 14, 14);
			add(button);
		}
	}

	public GalleryOwner(TableStyleOptionsPanel optionsPanel) {
		super(new BorderLayout());
		this.optionsPanel = optionsPanel;
		add(cells, BorderLayout.CENTER);
		add(scrollBar, BorderLayout.EAST);
		scrollBar.setUnitIncrement(20);
		scrollBar.addAdjustmentListener(e -> cells.repaint());
		TableMouseListener mouse = new TableMouseListener(this);
		cells.addMouseListener(mouse);
		cells.addMouseMotionListener(mouse);
		cells.addMouseWheelListener(new TableWheelListener(this));
		button.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// Pressing the button toggles the popup, which opens below the button with its
				// right edge aligned to the button's.
				if (popup.isVisible())
					popup.setVisible(false);
				else
					popup.show(button, button.getWidth() - popup.getPreferredSize().width, button.getHeight());
			}
		});
	}

	public void doLayout() {
		super.doLayout();
		// Rebuilt on every layout because the column count depends on the width.
		refreshBounds();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		cells.setEnabled(enabled);
		scrollBar.setEnabled(enabled);
	}

	/** The style groups: lists of DefaultTableStyle. */
	public void setItems(ArrayList groups) {
		items.clear();
		groupStarts.clear();
		for (Object group : groups) {
			// A group starts at the current item count, so an empty group records the same start
			// as the group after it.
			groupStarts.add(items.size());
			for (Object style : (List) group)
				items.add((DefaultTableStyle) style);
		}
		refreshBounds();
	}

	public int getItemCount() {
		return items.size();
	}

	public void setItemLabel(int index, String label) {
		tooltipMap.put(index, label);
	}

	public void addSlideSelectionListener(SlideSelectionListener l) {
		listeners.add(l);
	}

	public void addPopupAction(Action action) {
		popup.add(new StyleMenuItem(this, action));
	}

	public void addPopupSeparator() {
		popup.addSeparator();
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		// Scrolls the item's top to the view top when any part of it lies outside the view. An
		// index out of range, including -1, only stores the selection and repaints.
		if (index >= 0 && index < bounds.size()) {
			Rectangle r = bounds.get(index);
			if (r.y < scrollBar.getValue() || r.y + r.height > scrollBar.getValue() + cells.getHeight())
				scrollBar.setValue(r.y);
		}
		cells.repaint();
	}

	/** Selects the style of a table. */
	public void updateSelection(Beltran table) {
		// Picks the first item whose id equals the table's style id. A null id or no match selects
		// -1.
		TableStyleId id = table.getTableProperties().getTableStyleId().getTableStyleID();
		int index = -1;
		for (int i = 0; i < items.size() && index < 0; i++)
			if (id != null && id.equals(items.get(i).getId()))
				index = i;
		setSelectedIndex(index);
	}

	/** Tells the listeners which style was chosen. */
	public void refreshLayout() {
		SlideSelectionEvent event = new SlideSelectionEvent(this, selectedIndex);
		// Listeners are called on a copy of the list, so one may add a listener while being
		// notified.
		for (SlideSelectionListener l : new ArrayList<>(listeners))
			l.slideSelected(event);
	}

	/** The item under a point of the drawing area, or -1. */
	public int indexAt(Point p) {
		// p is in view coordinates; adding the scroll value maps it to the content coordinates of
		// bounds.
		for (int i = 0; i < bounds.size(); i++)
			if (bounds.get(i).contains(p.x, p.y + scrollBar.getValue()))
				return i;
		return -1;
	}

	private void refreshBounds() {
		int cw = W + 2 * PAD, ch = H + 2 * PAD, w = cells.getWidth();
		// The spare width is shared among the columns. A 200-pixel area gives 3 columns of 66
		// pixels, and a zero width still gives one column of 62. col starts at columns so that the
		// first item opens row 0.
		int columns = Math.max(1, w / cw), cell = Math.max(cw, w / columns), row = -1, col = columns;
		bounds.clear();
		for (int i = 0; i < items.size(); i++) {
			// A new row begins when the current row is full or a group starts.
			if (col == columns || groupStarts.contains(i)) {
				row++;
				col = 0;
			}
			bounds.add(new Rectangle(col++ * cell, row * ch, cell, ch));
		}
		// total is the content height; for example, 9 items in 3 columns fill 3 rows, or 138
		// pixels.
		int total = (row + 1) * ch, h = cells.getHeight();
		tableBounds.setSize(cells.getSize());
		// Clamps the scroll value to 0 through total - h and makes the maximum at least the view
		// height, so content shorter than the view cannot scroll.
		scrollBar.setValues(Math.max(0, Math.min(scrollBar.getValue(), total - h)), h, 0, Math.max(total, h));
		// A page step is the most whole rows that fit in the view, at least one row. For example,
		// a 150-pixel view pages by 138 pixels.
		scrollBar.setBlockIncrement(Math.max(ch, h / ch * ch));
		cells.repaint();
	}

	/** Draws a 5 x 4 table in a style: header row, banded rows and the style's borders. */
	private static void paintStyle(Graphics2D g, DefaultTableStyle style, int x, int y, boolean color) {
		// Integer division gives rows 7 pixels high and columns 13 wide, so the drawn table is 52
		// by 35.
		int rows = 5, cols = 4, rh = H / rows, cw = W / cols;
		StyleContext whole = style.getPartStyle(TablePart.Whole_Table);
		for (int r = 0; r < rows; r++) {
			// Row 0 uses the first-row style, odd rows use the first horizontal band, and the
			// remaining rows use the whole-table style.
			StyleContext part = r == 0 ? style.getPartStyle(TablePart.First_Row)
					: r % 2 == 1 ? style.getPartStyle(TablePart.Band_1_Horizontal) : whole;
			Color fill = part.getFillColor(null);
			if (fill == null)
				fill = whole.getFillColor(null);
			// The fill falls back from the row's part to the whole table, then to white.
			g.setColor(gray(fill == null ? Color.WHITE : fill, color));
			g.fillRect(x, y + r * rh, cols * cw, rh);
			Color text = part.getTextColor() != null ? part.getTextColor().resolve(null)
					: whole.getTextColor() != null ? whole.getTextColor().resolve(null) : Color.BLACK;
			g.setColor(gray(text, color));
			for (int c = 0; c < cols; c++)
				g.drawLine(x + c * cw + 3, y + r * rh + rh / 2, x + c * cw + cw - 4, y + r * rh + rh / 2);
		}
		// The outline colour comes from the inside horizontal border, or else the top border.
		// Inner row lines are drawn only when the inside horizontal border exists.
		LineContext line = whole.getBorder(BorderType.InsideHorizontalBorder);
		if (line == null)
			line = whole.getBorder(BorderType.TopBorder);
		if (line != null && line.getColor() != null) {
			g.setColor(gray(line.getColor().resolve(null), color));
			g.drawRect(x, y, cols * cw - 1, rows * rh - 1);
			if (whole.getBorder(BorderType.InsideHorizontalBorder) != null)
				for (int r = 1; r < rows; r++)
					g.drawLine(x, y + r * rh, x + cols * cw - 1, y + r * rh);
		} else {
			// Without a coloured border, a neutral frame one pixel outside the table is drawn
			// instead.
			g.setColor(ColorUtil.getThumbnailBorderColor());
			g.drawRect(x - 1, y - 1, cols * cw + 1, rows * rh + 1);
		}
	}

	private static Color gray(Color c, boolean color) {
		if (color)
			return c;
		// Disabled items use the weights 0.3, 0.59 and 0.11; for example, pure red (255, 0, 0)
		// becomes gray 76.
		int v = (int) (c.getRed() * .3 + c.getGreen() * .59 + c.getBlue() * .11);
		return new Color(v, v, v);
	}

	// ---- accessors used by the listeners and menu items of this gallery

	static TableStyleOptionsPanel getOptionsPanel(GalleryOwner g) {
		return g.optionsPanel;
	}

	static Tip getTooltip(GalleryOwner g) {
		return g.tooltip;
	}

	static Map<Integer, String> getTooltipMap(GalleryOwner g) {
		return g.tooltipMap;
	}

	static JPopupMenu getPopup(GalleryOwner g) {
		return g.popup;
	}

	static JScrollBar getScrollBar(GalleryOwner g) {
		return g.scrollBar;
	}

	static Rectangle getTableBounds(GalleryOwner g) {
		return g.tableBounds;
	}

	static TableStyleId getSelectedStyle(GalleryOwner g) {
		return g.selectedStyle;
	}

	static int getHoverIndex(GalleryOwner g) {
		return g.hoverIndex;
	}

	static void setHoverIndex(GalleryOwner g, int index) {
		// Only stores the index; nothing is repainted here.
		g.hoverIndex = index;
	}

	static int getSelectedIndex(GalleryOwner g) {
		return g.selectedIndex;
	}

	static void setSelectedIndex(GalleryOwner g, int index) {
		// Unlike the instance setSelectedIndex, this neither scrolls nor repaints.
		g.selectedIndex = index;
	}
}
