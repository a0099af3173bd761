package com.tf.show.ui.taskpane.slidelayout;

import com.tf.show.ui.EditorBasePane;
import com.tf.show.ui.taskpane.PaneConstants;
import com.tf.show.ui.taskpane.ScrollArrowButton;
import com.tf.show.ui.taskpane.SlideSelectionEvent;
import com.tf.show.ui.taskpane.SlideSelectionListener;
import com.tf.show.ui.taskpane.TaskPaneUtils;
import com.tf.show.ui.taskpane.TooltipDisplay;
import com.tf.showviewer.doc.MasterSlide;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideLayout;
import com.tf.showviewer.ui.PageScrollBar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;

/**
 * The slide layouts of the masters as a scrolling grid of thumbnails under a header per master. In the
 * task pane a hovered item shows a menu button; the slide pickers use label mode (names under the
 * thumbnails, no menu). Item indices run over the masters' layouts in order (the order of
 * ShowDocument.getLayouts() when that list is grouped by master).
 */
public class LayoutList extends JPanel implements AdjustmentListener {
	private static final int INSET = 3;

	private final EditorBasePane context;
	private final List<SlideSelectionListener> listeners = new ArrayList<>();
	private ArrayList masterSlides = new ArrayList();
	private final ArrayList<Rectangle> itemBounds = new ArrayList<>();
	private final LayoutMenuPanel menuPanel;
	private TooltipDisplay tooltip;
	private JButton menuButton;
	private Action reapplyAction;
	private boolean labelMode;
	private int scrollOffset, groupItemCount, columnCount, rowCount;
	private final Dimension cellSize = new Dimension();
	private final Dimension menuButtonSize = new Dimension(16, 16);
	private final Rectangle buttonBounds = new Rectangle(menuButtonSize);
	private Dimension thumbnailInfo, thumbnailSize;

	final Map<Integer, String> tooltips = new HashMap<>();
	final JScrollBar scrollBar = new PageScrollBar(JScrollBar.VERTICAL);
	final Rectangle viewBounds = new Rectangle();
	final Tip tipWindow = new Tip();
	final SelectionHandler selectionHandler = new SelectionHandler();
	ButtonPopupMenu popupMenu;
	/** The default action of a chosen item (none by default). */
	Action selectedItem;
	int rolloverIndex = -1;
	int selectedIndex = -1;

	/** The tooltip of the hovered item. */
	class Tip {
		void showTip(int x, int y, String text) {
			if (tooltip != null)
				tooltip.showTooltip(x, y, text);
		}

		void hideTip() {
			if (tooltip != null)
				tooltip.hideTooltip();
		}
	}

	/** Enables the default action's menu item once its item is chosen. */
	class SelectionHandler {
		void select(Action action, boolean enabled) {
			menuPanel.setActionEnabled(action, enabled);
		}
	}

	public LayoutList(EditorBasePane context) {
		super(new BorderLayout());
		this.context = context;
		menuPanel = new LayoutMenuPanel(this);
		add(menuPanel, BorderLayout.CENTER);
		add(scrollBar, BorderLayout.EAST);
		scrollBar.setUnitIncrement(20);
		scrollBar.addAdjustmentListener(this);
		setMinimumSize(new Dimension(PaneConstants.largeSize.width + 16, PaneConstants.largeSize.height));
	}

	public void doLayout() {
		super.doLayout();
		viewBounds.setSize(menuPanel.getSize());
		if (!masterSlides.isEmpty())
			menuPanel.layoutItems();
	}

	public void adjustmentValueChanged(AdjustmentEvent e) {
		scrollOffset = e.getValue();
		menuPanel.repaint();
	}

	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		menuPanel.setEnabled(enabled);
		scrollBar.setEnabled(enabled);
		repaint();
	}

	public boolean isLabelMode() {
		return labelMode;
	}

	public void addSlideSelectionListener(SlideSelectionListener l) {
		listeners.add(l);
	}

	/** Tells the listeners that the selected item was chosen. */
	void updateSelection() {
		SlideSelectionEvent event = new SlideSelectionEvent(this, selectedIndex);
		for (SlideSelectionListener l : new ArrayList<>(listeners))
			l.slideSelected(event);
	}

	/** The masters whose layouts are listed. */
	public void setMasterSlides(ArrayList masters) {
		masterSlides = masters;
		itemBounds.clear();
		revalidate();
		repaint();
	}

	/** Picker mode for a list of pages: every master's layouts, named under the pictures. */
	public void setSections(List pages) {
		labelMode = true;
		setMasterSlides(context.getLayoutManager().getMasterSlides());
	}

	public void setSlides(List slides) {
		setSections(slides);
	}

	/** Thumbnails come from the editor's thumbnail cache; the pictures the pickers pass are not kept. */
	public void setThumbnail(int index, Image image) {
	}

	public void setLoaded(boolean loaded) {
		if (loaded) {
			revalidate();
			repaint();
		}
	}

	/** Selects the layout of the current slide (or nothing). */
	public void setHighlightSelection(boolean highlight) {
		ShowDocument2 slide = context.getCurrentSlide();
		setSelectedLayout(null, highlight && slide != null ? context.getLayoutManager().getLayoutOf(slide) : null);
	}

	/** The tooltip (layout name) of an item. */
	public void setItemName(int index, String name) {
		tooltips.put(index, name);
	}

	public int getItemCount() {
		int n = 0;
		for (Object m : masterSlides)
			n += context.getLayoutManager().getLayoutIndices(m).size();
		return n;
	}

	/** The layout of an item, or null. */
	public SlideLayout getLayoutAt(int index) {
		ShowDocument doc = context.getLayoutManager();
		for (Object m : masterSlides) {
			ArrayList<Integer> ids = doc.getLayoutIndices(m);
			if (index >= 0 && index < ids.size())
				return doc.getLayout(ids.get(index));
			index -= ids.size();
		}
		return null;
	}

	public SlideLayout getSlideLayout(int index) {
		return getLayoutAt(index);
	}

	public void setSelectedLayout(MasterSlide master, SlideLayout layout) {
		int index = -1;
		for (int i = 0, n = getItemCount(); i < n && index < 0 && layout != null; i++)
			if (getLayoutAt(i) == layout)
				index = i;
		setSelectedIndex(index);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/** The item the menu acts on: the hovered one. */
	public int getCurrentIndex() {
		return rolloverIndex;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
		if (index >= 0 && index < itemBounds.size()) {
			Rectangle r = itemBounds.get(index);
			int bottom = r.y + r.height + (labelMode ? 30 : 0);
			if (r.y - 20 < scrollOffset)
				scrollBar.setValue(r.y - 20);
			else if (bottom > scrollOffset + menuPanel.getHeight())
				scrollBar.setValue(bottom - menuPanel.getHeight());
		}
		repaint();
	}

	public void clearSelection() {
		setSelectedIndex(-1);
	}

	public void selectLeft() {
		setSelectedIndex(Math.max(0, selectedIndex - 1));
	}

	public void selectRight() {
		if (selectedIndex + 1 < getItemCount())
			setSelectedIndex(selectedIndex + 1);
	}

	public void selectUp() {
		selectRow(-1);
	}

	public void selectDown() {
		selectRow(1);
	}

	/** Selects the item of the nearest row above or below that is closest horizontally. */
	private void selectRow(int dir) {
		if (selectedIndex < 0 || selectedIndex >= itemBounds.size()) {
			selectRight();
			return;
		}
		Rectangle cur = itemBounds.get(selectedIndex);
		int best = -1, bestDy = 0, bestDx = 0;
		for (int i = 0; i < itemBounds.size(); i++) {
			Rectangle r = itemBounds.get(i);
			int dy = (r.y - cur.y) * dir, dx = Math.abs(r.x - cur.x);
			if (dy > 0 && (best < 0 || dy < bestDy || dy == bestDy && dx < bestDx)) {
				best = i;
				bestDy = dy;
				bestDx = dx;
			}
		}
		if (best >= 0)
			setSelectedIndex(best);
	}

	/** The item at a point of the item panel, or -1. */
	int indexAt(Point p) {
		for (int i = 0; i < itemBounds.size(); i++)
			if (itemBounds.get(i).contains(p.x, p.y + scrollOffset))
				return i;
		return -1;
	}

	public void addAction(Action action) {
		if (TaskPaneUtils.getString("IDS_TASK_LAYOUT_ACTION_REAPPLY").equals(action.getValue(Action.NAME)))
			reapplyAction = action;
		menuPanel.addAction(action);
	}

	public void addSeparator() {
		menuPanel.addSeparator4();
	}

	public void setActionEnabled(Action action, boolean enabled) {
		menuPanel.setActionEnabled(action, enabled);
	}

	/** The size of the pictures drawn; the cells add a margin around it. */
	public void setThumbnailSize(int width, int height) {
		thumbnailInfo = new Dimension(width, height);
		thumbnailSize = new Dimension(width + 2 * INSET + 4, height + 2 * INSET + 4);
		itemBounds.clear();
		repaint();
	}

	// ---- accessors used by the panel, menu and listeners of this list

	static Dimension getThumbnailSize(LayoutList l) {
		if (l.thumbnailSize == null) {
			ShowDocument doc = l.context.getLayoutManager();
			Image img = null;
			for (Object m : l.masterSlides) {
				ArrayList<Integer> ids = doc.getLayoutIndices(m);
				if (!ids.isEmpty()) {
					img = l.context.getThumbnailCache().getThumbnail(doc.getLayout(ids.get(0)));
					break;
				}
			}
			l.setThumbnailSize(img == null ? 120 : img.getWidth(null), img == null ? 90 : img.getHeight(null));
		}
		return l.thumbnailSize;
	}

	static Dimension getThumbnailInfo(LayoutList l) {
		getThumbnailSize(l);
		return l.thumbnailInfo;
	}

	static EditorBasePane getContext(LayoutList l) {
		return l.context;
	}

	static LayoutMenuPanel getMenuPanel(LayoutList l) {
		return l.menuPanel;
	}

	static ArrayList getMasterSlides(LayoutList l) {
		return l.masterSlides;
	}

	static ArrayList<Rectangle> getItemBounds(LayoutList l) {
		return l.itemBounds;
	}

	static JButton getMenuButton(LayoutList l) {
		// also asked while the panel is being constructed, before it knows its list
		return l == null ? null : l.menuButton;
	}

	static void setMenuButton(LayoutList l, JButton button) {
		l.menuButton = button;
	}

	static ScrollArrowButton getSelectionButton(LayoutList l) {
		return (ScrollArrowButton) l.menuButton;
	}

	static Dimension getMenuButtonSize(LayoutList l) {
		return l.menuButtonSize;
	}

	static Rectangle getButtonBounds(LayoutList l) {
		return l.buttonBounds;
	}

	/** Distance from the top of a cell to the top of its picture. */
	static int getButtonOffsetY(LayoutList l) {
		return (getThumbnailSize(l).height - l.thumbnailInfo.height) / 2 + 1;
	}

	static int getButtonOffset(LayoutList l) {
		return INSET;
	}

	static ButtonPopupMenu getPopupMenu(LayoutList l) {
		return l.popupMenu;
	}

	static void setPopupMenu(LayoutList l, ButtonPopupMenu menu) {
		l.popupMenu = menu;
	}

	static void setTooltipDisplay(LayoutList l, TooltipDisplay display) {
		l.tooltip = display;
	}

	static int getRolloverIndex(LayoutList l) {
		return l.rolloverIndex;
	}

	static void setRolloverIndex(LayoutList l, int index) {
		l.rolloverIndex = index;
	}

	static void setHoverIndex(LayoutList l, int index) {
		l.rolloverIndex = index;
	}

	static int getSelectedIndex(LayoutList l) {
		return l.selectedIndex;
	}

	static Action getReapplyAction(LayoutList l) {
		return l.reapplyAction;
	}

	static int getScrollOffset(LayoutList l) {
		return l.scrollOffset;
	}

	static JScrollBar getScrollBar(LayoutList l) {
		return l.scrollBar;
	}

	static Dimension getCellSize(LayoutList l) {
		return l.cellSize;
	}

	static int getItemInset(LayoutList l) {
		return INSET;
	}

	static int getGroupItemCount(LayoutList l) {
		return l.groupItemCount;
	}

	static void setGroupItemCount(LayoutList l, int n) {
		l.groupItemCount = n;
	}

	static int getColumnCount(LayoutList l) {
		return l.columnCount;
	}

	static void setColumnCount(LayoutList l, int n) {
		l.columnCount = n;
	}

	static int getRowCount(LayoutList l) {
		return l.rowCount;
	}

	static void setRowCount(LayoutList l, int n) {
		l.rowCount = n;
	}

	/** Picker headers are boxed; the task pane draws the first header open at the top. */
	static boolean isHeaderBoxed(LayoutList l) {
		return l.labelMode;
	}

	/** Draws an item name, cut with "..." to the cell width and then centred. */
	static void drawItemName(LayoutList l, Graphics g, Rectangle cell, int x, int y, int width, int height, String name) {
		FontMetrics m = g.getFontMetrics();
		String s = name == null ? "" : name;
		if (m.stringWidth(s) > width - 4) {
			while (s.length() > 0 && m.stringWidth(s + "...") > width - 4)
				s = s.substring(0, s.length() - 1);
			s += "...";
			x = cell.x + (cell.width - m.stringWidth(s)) / 2;
		}
		g.drawString(s, x, y);
	}
}
