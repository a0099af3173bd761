package com.tf.showviewer.documentview.sorter;

import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideMaster;
import com.tf.showviewer.slideview.SlideView;
import com.tf.showviewer.ui.ShowBasePane;
import com.tf.showviewer.ui.ViewerContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

/**
 * Thumbnails of the pages (slides; masters and layouts in master view) in a list, holding the page
 * selection of the editor. Thumbnails are drawn plainly and cached until the page is refreshed.
 */
public abstract class SorterView extends SlideSorter {
	protected final DefaultListModel<ShowDocument2> model = new DefaultListModel<>();
	protected final JList<ShowDocument2> list = new JList<>(model);
	private final Map<Object, Image> cache = new HashMap<>();
	private final int thumbWidth;

	protected SorterView(ViewerContext context, int kind, int thumbWidth, boolean wrap) {
		super(context, kind);
		this.thumbWidth = thumbWidth;
		list.setLayoutOrientation(wrap ? JList.HORIZONTAL_WRAP : JList.VERTICAL);
		list.setVisibleRowCount(wrap ? -1 : 0);
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		list.setCellRenderer(new Cell());
		list.setBackground(new Color(0xe4e8ee));
		add(new JScrollPane(list), BorderLayout.CENTER);
		list.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent e) {
				popup(e);
			}

			public void mouseReleased(java.awt.event.MouseEvent e) {
				popup(e);
			}
		});
	}

	/** A right click selects the page under the mouse (keeping a selection it is part of) and opens the slide menu (MenuBuilder kind 4, 5 in master view). */
	private void popup(java.awt.event.MouseEvent e) {
		if (!e.isPopupTrigger() || !(context instanceof com.tf.show.ui.EditorBasePane pane))
			return;
		int i = list.locationToIndex(e.getPoint());
		if (i >= 0 && !list.isSelectedIndex(i))
			select(i);
		activate();
		pane.getPopupMenu(pane.isMasterView() ? 5 : 4, list).show(list, e.getX(), e.getY());
	}

	/** Makes this list the focused view, as a left click does (a right click or a drag of a selected page does not). */
	protected void activate() {
		list.requestFocusInWindow();
		getBasePane().setFocusedPane(this);
	}

	public JList<ShowDocument2> getJList() {
		return list;
	}

	/** The selected pages. */
	public List<ShowDocument2> getList() {
		return getSelectedSlides();
	}

	public void addSelectionListener(ListSelectionListener l) {
		list.addListSelectionListener(l);
	}

	/** The pages listed: the slides, or each master followed by its layouts in master view. */
	protected List<ShowDocument2> pages() {
		List<ShowDocument2> out = new ArrayList<>();
		ShowDocument doc = context.getViewer().getShowDocument();
		if (doc == null)
			return out;
		if (context instanceof ShowBasePane p && p.isMasterView()) {
			for (SlideMaster m : doc.getMasters()) {
				out.add(m);
				for (int i : doc.getLayoutIndices(m))
					out.add(doc.getLayout(i));
			}
		} else
			out.addAll(doc.getSlides());
		return out;
	}

	/** Rereads the pages, keeping the selected ones selected. */
	@Override
	public void refresh() {
		List<ShowDocument2> sel = getSelectedSlides();
		cache.clear();
		list.setValueIsAdjusting(true);
		model.clear();
		for (ShowDocument2 p : pages())
			model.addElement(p);
		setSelectedSlides(sel);
		list.setValueIsAdjusting(false);
		super.refresh();
	}

	public void refreshAll() {
		refresh();
	}

	/** Redraws the thumbnail of one page. */
	public void refreshSlide(Object page) {
		cache.remove(page);
		list.repaint();
	}

	public List<ShowDocument2> getSelectedSlides() {
		return new ArrayList<>(list.getSelectedValuesList());
	}

	public ShowDocument2 getFirstSelectedSlide() {
		return list.getSelectedValue();
	}

	public int getSelectedCount() {
		return list.getSelectedIndices().length;
	}

	public int getSelectionCount() {
		return getSelectedCount();
	}

	public boolean hasSelection() {
		return !list.isSelectionEmpty();
	}

	/** Selects the pages, the lead one last so it becomes the current page. */
	public void selectSlides(List<?> pages, ShowDocument2 lead) {
		List<ShowDocument2> sel = new ArrayList<>();
		for (Object o : pages)
			if (o instanceof ShowDocument2 p && p != lead)
				sel.add(p);
		if (lead != null)
			sel.add(lead);
		setSelectedSlides(sel);
	}

	public List<ShowDocument2> getSelectedDocuments() {
		return getSelectedSlides();
	}

	public void setSelectedSlides(List<? extends ShowDocument2> pages) {
		List<Integer> idx = new ArrayList<>();
		for (ShowDocument2 p : pages)
			if (model.indexOf(p) >= 0)
				idx.add(model.indexOf(p));
		list.setValueIsAdjusting(true); // no event for the moment the old selection is cleared
		list.setSelectedIndices(idx.stream().mapToInt(Integer::intValue).toArray());
		list.setValueIsAdjusting(false);
	}

	/** Selects the page alone; a page not in this list leaves the selection as it is. */
	public void setSelectedSlide(Object page) {
		if (model.indexOf(page) >= 0)
			select(model.indexOf(page));
	}

	public void select(Object page) {
		setSelectedSlide(page);
	}

	/** Selects the page at index alone and scrolls to it; out of range selects nothing. */
	public void select(int index) {
		if (index < 0 || index >= model.size()) {
			list.clearSelection();
			return;
		}
		list.setSelectedIndex(index);
		list.ensureIndexIsVisible(index);
	}

	public void showSlide(Object page) {
		setSelectedSlide(page);
	}

	/** The page with the selection lead (the one the editor shows), or null. */
	public ShowDocument2 getCurrentSlide() {
		int i = list.getLeadSelectionIndex();
		return i >= 0 && i < model.size() && list.isSelectedIndex(i) ? model.get(i) : list.getSelectedValue();
	}

	public int getCurrentIndex() {
		return getCurrentSlide() == null ? -1 : model.indexOf(getCurrentSlide());
	}

	/** 0: whole pages are selected (no caret between pages). */
	public int getPageSelectionMode() {
		return list.isSelectionEmpty() ? 1 : 0;
	}

	public int getSelectionMode() {
		return getPageSelectionMode();
	}

	public int getViewMode() {
		return getPageSelectionMode();
	}

	/** Draws the thumbnails again from the pages. */
	public void update() {
		cache.clear();
		list.repaint();
	}

	/** After an undone or redone move: shows the new order and selects the moved pages. */
	public void applyOrder(List<?> moved) {
		refresh();
		List<ShowDocument2> sel = new ArrayList<>();
		for (Object o : moved)
			if (o instanceof ShowDocument2 p)
				sel.add(p);
		setSelectedSlides(sel);
	}

	/** The cached thumbnail of a page. */
	public Image getThumbnail(Object page) {
		return page instanceof ShowDocument2 p ? cache.computeIfAbsent(p, k -> render(p, thumbWidth)) : null;
	}

	/** The thumbnails of this view, to drop after pages changed or to draw elsewhere. */
	public ThumbnailCache getThumbnailCache() {
		return new ThumbnailCache();
	}

	public class ThumbnailCache {
		public void invalidate() {
			cache.clear();
			list.repaint();
		}

		public Image getThumbnail(Object page) {
			return SorterView.this.getThumbnail(page);
		}
	}

	/** The page drawn plainly at the given width. */
	public static Image render(ShowDocument2 page, int width) {
		SlideView v = new SlideView(page);
		Dimension d = v.getSlideSize();
		int h = Math.max(1, width * d.height / Math.max(1, d.width));
		BufferedImage img = new BufferedImage(width, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		v.fitTo(width, h, 0);
		v.paint(g);
		g.dispose();
		return img;
	}

	private class Cell extends JComponent implements ListCellRenderer<ShowDocument2> {
		private ShowDocument2 page;
		private boolean selected;
		private int number;

		Cell() {
			setBorder(BorderFactory.createEmptyBorder(6, 24, 6, 8));
		}

		public Component getListCellRendererComponent(JList<? extends ShowDocument2> l, ShowDocument2 value, int index,
				boolean isSelected, boolean focus) {
			page = value;
			selected = isSelected;
			number = index + 1;
			Image img = getThumbnail(value);
			setPreferredSize(new Dimension(thumbWidth + 32, img.getHeight(null) + 12));
			return this;
		}

		@Override
		protected void paintComponent(Graphics g) {
			Image img = getThumbnail(page);
			int w = img.getWidth(null), h = img.getHeight(null);
			g.setColor(Color.DARK_GRAY);
			g.drawString(String.valueOf(number), 4, 18);
			if (page.isHidden())
				g.drawLine(2, 6, 20, 20);
			g.drawImage(img, 24, 6, null);
			g.setColor(selected ? new Color(0xf0a030) : Color.GRAY);
			g.drawRect(23, 5, w + 1, h + 1);
			if (selected)
				g.drawRect(22, 4, w + 3, h + 3);
		}
	}
}
