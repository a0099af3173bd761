package com.tf.show.common;

import com.tf.common.control.BasePopupMenu;
import com.tf.show.ui.popup.PopupControl;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/*
 * Control for supporting cascading 
 */
class CascadingPopupMenu extends BasePopupMenu implements MouseListener, PopupMenuListener {

	/**
	 * Selected path captured when the bound item is entered; restored instead of hiding while the
	 * popup is shown.
	 */
	private MenuElement[] lastSelectedPath = null;
	private PopupMenuItemListener menuItem = null;
	private PopupControl popupMenu = null;
	
	public CascadingPopupMenu(MenuBuilder builder) {
		super();
		addPopupListener();
	}
	
	private void addPopupListener() {
		addPopupMenuListener(this);		
	}

	public void bindMenuItem(PopupMenuItemListener menuItem, PopupControl popup) {
		this.menuItem = menuItem;
		// Mouse entry on the item is needed to capture the selected path.
		this.menuItem.addMouseListener(this);
	
		this.popupMenu = popup;
	}
	
	@Override
	public void setVisible(boolean b) {

		// PopupMenuItem와 본 PopupMenu가 붙어있을 때의 처리
		if (menuItem == null || getComponentIndex(menuItem) == -1) {
			// cascading menu has not been set / binded
			super.setVisible(b);
		} else {
			// While the popup control is visible, a visibility request is replaced by restoring
			// the saved path, so the menu stays open.
			if (popupMenu.isVisible() == false) {
				// Pop-up menu is not showing 
				// Set the pop-up menu visible again
				super.setVisible(b);
			} else {
				// Recover last selected path held when the menu item
				// was entered

				if (lastSelectedPath != null) {
					MenuSelectionManager.defaultManager().setSelectedPath(lastSelectedPath);				
				}
			}
		}


	}	
	
	@Override
	public JMenuItem add(JMenuItem item) {
		super.add(item);
		
		return item;
	}
	
	
	public void mouseClicked(MouseEvent event) {
		
	}


	public void mouseEntered(MouseEvent event) {
		if (event.getSource() == menuItem) {
			// if menu item which is located above this pop-up menu is 
			// entered when the bottom menu has been open,
			// hold last selected

			lastSelectedPath = MenuSelectionManager.defaultManager().getSelectedPath();
		}
	}


	public void mouseExited(MouseEvent event) {
		
	}


	public void mousePressed(MouseEvent event) {
		
	}


	public void mouseReleased(MouseEvent event) {
		
	}


	public void popupMenuCanceled(PopupMenuEvent event) {
		
	}


	public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
		// Closing this menu also hides the bound popup control.
		if (popupMenu != null && popupMenu.isVisible()) {
			// close all
			popupMenu.hide();
		}
	}


	public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
		
	}
}
