/*
 * Shows and hides a command menu for a color scheme item, driven by presses on the item's
 * drop-down button. The button is the menu's invoker and carries Swing's "doNotCancelPopup"
 * marker, so a press reaches the listener below and toggles the menu instead of the popup
 * machinery closing it first. While the menu is open the button is drawn pressed. When the menu
 * closes, the owning panel is repainted so the grid can place the button again.
 */
package com.tf.show.ui.taskpane.slidedesign.colorscheme;

import com.tf.common.control.BasePopupMenu;
import com.tf.show.ui.taskpane.ScrollArrowButton;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.MenuSelectionManager;

/** The menu of a color scheme item, opened and closed by the item's drop-down button. */
public class ColorSchemeDropDownMenu extends BasePopupMenu {
	private final ColorSchemePanel panel;
	private final JButton button;

	ColorSchemeDropDownMenu(ColorSchemePanel panel, JButton button) {
		super("COLORSCHEME POPUP");
		this.panel = panel;
		this.button = button;
		// Making the button the invoker lets focus and cancel handling treat presses on it as
		// belonging to this menu.
		setInvoker(button);
		// a press on the button toggles the menu instead of closing and reopening it
		button.putClientProperty("doNotCancelPopup", new JComboBox().getClientProperty("doNotCancelPopup"));
		button.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// A menu with no items is never opened.
				if (getSubElements().length == 0)
					return;
				// The menu opens below the button, right-aligned with it; a 16 px button and a 120
				// px menu give an x of 16 - 120 = -104.
				if (isVisible())
					hide();
				else
					show(ColorSchemeDropDownMenu.this.button, ColorSchemeDropDownMenu.this.button.getWidth()
							- getPreferredSize().width, ColorSchemeDropDownMenu.this.button.getHeight());
			}
		});
	}

	public void hide() {
		setVisible(false);
		// Clearing the selected path stops the menu selection manager from still holding this
		// menu's items after it is hidden.
		MenuSelectionManager.defaultManager().clearSelectedPath();
	}

	public void setVisible(boolean visible) {
		// Only a ScrollArrowButton has the pressed look, so any other button is left as it is.
		if (button instanceof ScrollArrowButton) {
			if (visible)
				((ScrollArrowButton) button).activate();
			else
				((ScrollArrowButton) button).deactivate();
		}
		super.setVisible(visible);
		// The grid keeps its button in place while the menu is visible, so a repaint after closing
		// lets it move the button to the current item.
		if (!visible)
			panel.repaint();
	}
}
