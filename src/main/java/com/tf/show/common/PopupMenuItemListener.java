package com.tf.show.common;

import com.tf.common.control.BaseMenuItem;
import com.tf.show.ui.popup.PopupControl;

import java.applet.Applet;
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

/**
 * Menu item that opens a PopupControl and watches AWT events across the toolkit to close it.
 */
class PopupMenuItemListener extends BaseMenuItem implements AWTEventListener {
	
	private PopupControl popupMenu = null;

	public PopupMenuItemListener(MenuBuilder builder, Action action) {
		super(action);
		
		// install a listener for a popup menu
		installListener();
	}
	
	private void installListener() {
		// The listener receives component, key, mouse and window events from every component in
		// the toolkit.
		Toolkit.getDefaultToolkit()
			.addAWTEventListener(this, 
					AWTEvent.COMPONENT_EVENT_MASK 
					| AWTEvent.KEY_EVENT_MASK 
					| AWTEvent.MOUSE_EVENT_MASK 
					| AWTEvent.WINDOW_EVENT_MASK);
	}

	@Override
	public void addNotify() {
		super.addNotify();
		installListener();
	}

	@Override
	public void removeNotify() {
		Toolkit.getDefaultToolkit().removeAWTEventListener(this);
		super.removeNotify();
	}

	@Override
	public void setSelected(boolean b) {	
		if (b == false && popupMenu != null && popupMenu.isVisible()) {
			// force close popup when this state is not selected
			popupMenu.hide();
		}
		
		// to support cascading menu
		if (popupMenu != null && popupMenu.isVisible()) {
			super.setSelected(true);
		} else {
			super.setSelected(b);
		}
	}

	public void setPopupMenu(PopupControl popupMenu) {
		this.popupMenu = popupMenu;
	}
	
	@Override
	public void processKeyEvent(KeyEvent e, MenuElement[] path, MenuSelectionManager manager) {
		if (popupMenu != null && popupMenu.isVisible()) {
			// if menu is popup-ed, intercept and process the event specially
			if (e.getKeyCode() == KeyEvent.VK_LEFT) {
				// Applies only when an item of this class sits at position 1 of the selected path.
				if (manager.getSelectedPath().length > 1
						&& manager.getSelectedPath()[1] instanceof PopupMenuItemListener) {
					// back to parent menu
					if (popupMenu.isKeepOpen()) {
						popupMenu.hide();
					}	
				}
			}
		} else if (popupMenu != null) {
			if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
				// forward to child menu
				if (manager.getSelectedPath().length > 1
						&& manager.getSelectedPath()[1] instanceof PopupMenuItemListener) {
					
					popupMenu.show();
				}
			}
		}
	}
	
	@Override
	protected void processMouseEvent(MouseEvent e) {
		super.processMouseEvent(e);

		switch (e.getID()) {
			case MouseEvent.MOUSE_ENTERED : {
				// Entering shows the popup and leaving hides it; setPopupMenu must have been
				// called first.
				popupMenu.show();

				break;
			}
			
			case MouseEvent.MOUSE_EXITED : {
				popupMenu.hide();
				
				break;
			}
		}
	}
	
	public void eventDispatched(AWTEvent e) {
		
		switch (e.getID()) {
			// when ESC key is pressed
			case KeyEvent.KEY_PRESSED : {
				if (popupMenu != null) {
					if (((KeyEvent) e).getKeyCode() == KeyEvent.VK_ESCAPE) {
						popupMenu.hide();
					}
				}
				break;
			}
			
			// when mouse is pressed
			case MouseEvent.MOUSE_PRESSED: {
				Component oldSource = (Component) e.getSource();
				
				// Presses inside the popup or on such an item return early, so the popup stays open;
				// the source's mouse listeners get them by the normal dispatch.
				if (isInsidePopup(oldSource)
						|| oldSource instanceof PopupMenuItemListener) {
					return;
				}
				
				if (popupMenu != null && popupMenu.isVisible()) {
					// hide pop up when mouse pressed
					popupMenu.hide();
					// The containing menu is hidden along with the popup.
					getParent().setVisible(false);
				}
				
				break;
			}
		}
		
	}
	
	/**
	 * Check whether the given component is inside a popup menu or not
	 * 
	 * @param source
	 * @return true if a parent of the component is a popup control
	 */
	private boolean isInsidePopup(Component source) {
		Component parent = source;
		
		// The walk stops at the top of the hierarchy or at an Applet, without looking past it.
		while (true) {
			if (parent == null
					|| parent instanceof Applet) {
				return false;
			} else {
				if (parent instanceof PopupControl) {
					return true;
				}
			}
			parent = parent.getParent();
		}
	}
}
