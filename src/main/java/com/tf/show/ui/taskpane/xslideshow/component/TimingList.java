package com.tf.show.ui.taskpane.xslideshow.component;

import com.tf.common.swing.IconLoader;
import com.tf.drawing.DrawingShape;
import com.tf.show.ui.taskpane.xslideshow.EffectNames;
import com.tf.show.ui.taskpane.xslideshow.PopupFactory2;
import com.tf.showviewer.doc.SlideTiming;
import com.tf.showviewer.filter.slidetiming.EffectTiming;
import com.tf.showviewer.filter.slidetiming.type.StartType;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JList;

/** The effect list of the animation pane: numbered rows of effects, with a drop button on the lead row that opens the effect menu. */
public class TimingList extends JList {
	private static final Icon[] START_ICONS = {IconLoader.getIcon(PopupFactory2.IMAGE_PATH_PREFIX + "list_onClick.png", TimingList.class), null,
			IconLoader.getIcon(PopupFactory2.IMAGE_PATH_PREFIX + "list_afterPrevious.png", TimingList.class)};
	private final DefaultListModel items = new DefaultListModel();
	private final JButton dropButton = new JButton("\u25be");
	private SlideTiming timing;
	private boolean active;

	public TimingList() {
		setModel(items);
		setLayout(null);
		dropButton.setMargin(new Insets(0, 0, 0, 0));
		dropButton.setFocusable(false);
		dropButton.setVisible(false);
		add(dropButton);
		addListSelectionListener(e -> placeDropButton());
		setCellRenderer(new DefaultListCellRenderer() {
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean sel, boolean focus) {
				TimingListItem item = (TimingListItem) value;
				EffectTiming t = item.timing;
				DrawingShape s = item.shape;
				String name = s == null ? "" : s.getName() != null ? s.getName() : "Shape " + s.getShapeId();
				String text = (item.number == null ? "" : item.number) + "   " + EffectNames.getName(t) + ": " + name;
				super.getListCellRendererComponent(list, text, index, sel, focus);
				setIcon(START_ICONS[t.getStartType().ordinal()]);
				if (sel && !active)
					setBackground(Color.LIGHT_GRAY);
				return this;
			}
		});
	}

	/** The button on the lead row that opens the effect menu. */
	public JButton getDropButton() {
		return dropButton;
	}

	public void addItem(Integer number, DrawingShape shape, EffectTiming timing) {
		items.addElement(new TimingListItem(number, shape, timing));
	}

	public void clearItems() {
		items.clear();
		placeDropButton();
	}

	public void refreshItems() {
		placeDropButton();
		revalidate();
		repaint();
	}

	/** The timing the rows were built from; a new one repaints the list. */
	public void setSlideTiming(SlideTiming timing) {
		if (this.timing != timing) {
			this.timing = timing;
			repaint();
		}
	}

	/** Makes the row at the point the selection anchor and scrolls it into view. */
	public void setAnchorPoint(Point p) {
		int i = p == null ? -1 : locationToIndex(p);
		if (i >= 0) {
			getSelectionModel().setAnchorSelectionIndex(i);
			scrollRectToVisible(getCellBounds(i, i));
		}
	}

	/** Whether the list has the user's attention: selected rows are then painted in the selection colour, else grey. */
	public void setActive(boolean active) {
		this.active = active;
		repaint();
	}

	private void placeDropButton() {
		int i = getLeadSelectionIndex();
		Rectangle r = i >= 0 && i < items.size() && isSelectedIndex(i) ? getCellBounds(i, i) : null;
		dropButton.setVisible(r != null);
		if (r != null)
			dropButton.setBounds(r.x + r.width - r.height, r.y, r.height, r.height);
	}

	public void removeAll() {
		super.removeAll();
		add(dropButton);
	}
}
