package com.tf.show.ui.taskpane;

import com.tf.common.control.TFPopupMenu;
import com.tf.common.control.border.TFBorderFactory;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseListener;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * <p>Popup menu listing the task pane views and marking the selected one.</p>
 */
public class LayoutPopupMenu extends TFPopupMenu {

	private static final long serialVersionUID = 1L;

	/* Proper components */
	private JComponent anchor; // anchor relates to this popup menu
	private Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
	private Border selectionBorder = TFBorderFactory.createBorder(BevelBorder.RAISED);
	private MouseListener mouseListener;
	private JCheckBoxMenuItem selectedItem;

	final SlideTaskPane owner;

	/**
	 * the constructor.
	 */
	public LayoutPopupMenu(SlideTaskPane pane, JComponent anchor) {
		// The anchor must be non-null. It is dereferenced right away.
		super();
		owner = pane;

		this.anchor = anchor;
		// Copies a JComboBox's doNotCancelPopup property so a press on the anchor does not cancel
		// the popup.
		JComboBox dummyBox = new JComboBox();
		this.anchor.putClientProperty(
				"doNotCancelPopup",
				dummyBox.getClientProperty("doNotCancelPopup"));
		this.setInvoker(this.anchor);
		this.anchor.addMouseListener(getMouseListener());
	}

	// ===================================================================
	// Override methods from superclass
	// ===================================================================

	/**
	 * Updates the items and their enabled state.
	 */
	public void updateUI() {
		super.updateUI();

		Component comps[] = this.getComponents();
		for (Component comp : comps) {
			if (comp instanceof JMenuItem) {
				((JMenuItem) comp).updateUI();
				// In view mode 4, the item for action 90 is disabled and every other item is
				// enabled. Every item must have an action.
				if (SlideTaskPane.getContext(owner).getViewMode() == 4
						&& ((JMenuItem) comp).getAction().equals(
						SlideTaskPane.getContext(owner).getFrame()
								.getInputMapManager().getAction(90))) {
					((JMenuItem) comp).setEnabled(false);
				} else {
					((JMenuItem) comp).setEnabled(true);
				}
			}
		}
	}

	// ===================================================================
	// proper methods
	// ===================================================================
	/**
	 * Add an action which supports menu property to menuItem
	 */
	public void addActionItem(Action action) {
		JCheckBoxMenuItem menuItem = new JCheckBoxMenuItem(action);

		// The icon is removed so only the check mark shows.
		menuItem.setIcon(null);
		this.add(menuItem);
	}

	/**
	 * Check the attached item with the view setting.
	 */
	public void selectAction(int view) {
		MenuElement elements[] = this.getSubElements();
		for (int i = 0; i < elements.length; i++) {
			// Every sub-element must be a JCheckBoxMenuItem, which holds while items come only
			// from addActionItem.
			JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem) elements[i];
			// Actions are compared by identity. If nothing matches, selectedItem keeps its
			// previous value.
			if (menuItem.getAction() == SlideTaskPane.getContext(owner).getFrame()
					.getInputMapManager().getAction(view)) {
				selectedItem = menuItem;
				selectedItem.setSelected(true);
			} else {
				menuItem.setSelected(false);
			}
		}
	}

	/**
	 * Get Current selected item.
	 */
	public JMenuItem getSelectedItem() {
		return selectedItem;
	}

	/*
	 * Get mouse listener. if it is null, it will be initialized.
	 */
	private MouseListener getMouseListener() {
		if (mouseListener == null) {
			mouseListener = createMouseListener();
		}

		return mouseListener;
	}

	/**
	 * Create a MouseListener object to handle mouse events on the anchor.<br>
	 */
	protected MouseListener createMouseListener() {
		return new ResizeHandleMouseListener(this);
	}

	/*
	 * Toggle whether the popup menu should be displayed
	 */
	public void toggle() {
		if (this.isVisible()) {
			this.hide();
		} else {
			// Enabled states are refreshed before each showing.
			updateUI();
			this.show();
		}
	}

	public void show() {
		Point loc = computeLocation();
		super.show(anchor, loc.x, loc.y);
	}

	public void hide() {
		this.setVisible(false);
		MenuSelectionManager.defaultManager().clearSelectedPath();
	}

	public void setVisible(boolean flag) {
		// Hiding restores the anchor's empty border.
		if (!flag) {
			anchor.setBorder(emptyBorder);
		}

		super.setVisible(flag);

		if (flag) {
			MenuSelectionManager.defaultManager().setSelectedPath(
					new MenuElement[] { this });
		}
	}

	private Point computeLocation() {

		// The popup is right-aligned to the anchor and placed below it. For example, an anchor 120
		// x 30 and a popup 150 wide give (-30, 30).
		int x = anchor.getBounds().width - this.getPreferredSize().width;
		int y = anchor.getBounds().height;

		return new Point(x, y);
	}

	static JComponent getAnchor(LayoutPopupMenu menu) {
		return menu.anchor;
	}

	static Border getSelectionBorder(LayoutPopupMenu menu) {
		return menu.selectionBorder;
	}

	static Border getEmptyBorder(LayoutPopupMenu menu) {
		return menu.emptyBorder;
	}
}
