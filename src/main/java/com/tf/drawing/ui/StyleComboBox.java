/*
 * Both the display button and the arrow button open a popup grid built from the style list
 * provider. Clicking a grid entry hides the popup, shows that style's icon on the display and
 * sends the style's command to every registered listener. The outer class and its popup share the
 * selected index, and the popup rebuilds its buttons each time it opens. Until setStyleList is
 * called, both buttons do nothing.
 */
package com.tf.drawing.ui;

import com.tf.common.control.ArrowIcon;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/** A tool bar combo box of line styles: a button showing the chosen style that opens a grid of styles; picking one tells the style listeners. */
public class StyleComboBox extends JPanel {
	/** The grid of styles shown under the combo box. */
	public class StylePopup extends JPopupMenu {
		private int columns = 1, itemWidth = 80;

		public void setColumnCount(int n) {
			columns = n;
		}

		public void setItemWidth(int w) {
			itemWidth = w;
		}

		void fill() {
			removeAll();
			int n = list.getStyleCount();
			// Ceiling division with columns clamped to at least 1: 12 styles in 3 columns give 4
			// rows, and 9 styles in 2 give 5.
			int rows = (n + Math.max(1, columns) - 1) / Math.max(1, columns);
			setLayout(new GridLayout(rows, 0));
			for (int i = 0; i < n; i++) {
				// Copies the loop index so each button's lambda keeps its own style.
				int style = i;
				JButton b = new JButton(list.getIcon(i, itemWidth - 8));
				b.setPreferredSize(new Dimension(itemWidth, 18));
				b.setSelected(i == selected);
				b.addActionListener(e -> {
					setVisible(false);
					setSelectedStyle(style);
					fire(style);
				});
				add(b);
			}
		}
	}

	private final JButton display = new JButton();
	private final StylePopup popup = new StylePopup();
	private final List<ActionListener> listeners = new ArrayList<>();
	private StyleListProvider list;
	private int selected = -1;

	public StyleComboBox() {
		super(new BorderLayout());
		JButton arrow = new JButton(new ArrowIcon());
		display.setRequestFocusEnabled(false);
		arrow.setRequestFocusEnabled(false);
		ActionListener open = e -> {
			if (list == null)
				return;
			popup.fill();
			popup.show(this, 0, getHeight());
		};
		display.addActionListener(open);
		arrow.addActionListener(open);
		add(display);
		add(arrow, BorderLayout.EAST);
	}

	public void setStyleList(StyleListProvider list) {
		this.list = list;
		// Initializes the provider first so the style count is known when the current selection is
		// shown again.
		list.initialize();
		setSelectedStyle(selected);
	}

	public void setSelectedStyle(int style) {
		selected = style;
		// An unset (-1, the initial value) or out-of-range index shows no icon instead of failing.
		display.setIcon(list == null || style < 0 || style >= list.getStyleCount() ? null : list.getIcon(style, 60));
	}

	public int getSelectedStyle() {
		return selected;
	}

	public JComponent getDisplayComponent() {
		return display;
	}

	public StylePopup getStylePopup() {
		return popup;
	}

	public void addStyleListener(ActionListener l) {
		listeners.add(l);
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		for (java.awt.Component c : getComponents())
			c.setEnabled(b);
	}

	private void fire(int style) {
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, list.getCommand(style));
		// Iterates over a copy so a listener may register listeners while the event is delivered.
		for (ActionListener l : new ArrayList<>(listeners))
			l.actionPerformed(e);
	}
}
