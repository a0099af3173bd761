/*
 * A popup menu tied to an option button, which opens or closes it on each mouse press. The
 * constructor makes the button the invoker and registers this menu as the button's mouse listener.
 * It also copies a combo box's "doNotCancelPopup" client property onto the button, so Swing does
 * not treat a press on the button as an outside click that closes the menu before toggle runs.
 * Opening first refreshes the reapply item, then shows the menu right-aligned below the button.
 * Through setVisible, the owner's selection button stays activated while the menu is shown.
 */
package com.tf.show.ui.taskpane.slidelayout;

import com.tf.common.control.BasePopupMenu;
import com.tf.show.ui.taskpane.TaskPaneUtils;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

/**
 * The ButtonPopupMenu is opened when option button is clicked.
 */
public class ButtonPopupMenu extends BasePopupMenu
                                                            implements MouseListener, MouseMotionListener {

	private static final long serialVersionUID = 1L;
	final LayoutList owner;
	private JButton button;
	
	ButtonPopupMenu(LayoutList owner, JButton optionButton, String name) {
		super(name);
		this.owner = owner;
		this.button = optionButton;
		
		setInvoker(button);
		
		optionButton.putClientProperty("doNotCancelPopup", 
				new JComboBox().getClientProperty("doNotCancelPopup") );
		
		optionButton.addMouseListener(this);
        optionButton.addMouseMotionListener(this);
	}
	
	void toggle() {
        // A menu with no sub elements is never shown, so toggle does nothing then.
        if ( getSubElements().length == 0) {
            return; // prevent empty popup;
        }
        
        if ( isVisible() ) {
            hide();
        }
        else {
            show();
        }
    }
    
    public void show() {	
    	// The location is measured in the button's own coordinates, which is what show(button, x,
    	// y) expects.
    	final Point point = computeLocation();
    	updateReapplyItem();
        show(button, point.x, point.y);
    }
    
    public void hide() {
        setVisible(false);
        // Clearing the selected path keeps a previously armed item from still being highlighted
        // when the menu next opens.
        MenuSelectionManager.defaultManager().clearSelectedPath();
    }
    
    /**
     * Finds the first LayoutMenuItem whose text equals the localized reapply string. The item is
     * enabled only when the current index equals the selected index; for example, selected 2 and
     * current 0 disables it. With no selection, the item keeps its previous state.
     */
    private void updateReapplyItem() {
        // do nothing if there's no selection
        if ( owner.getSelectedIndex() < 0) {
            return;
        }
        // disable the reapply item if the selected layout is not the current one
        MenuElement[] elements = getSubElements();
        for (int i = 0; i < elements.length; i++) {
            MenuElement element = elements[i];
            if ( element instanceof LayoutMenuItem == false) {
                continue;               
            }
            LayoutMenuItem item = (LayoutMenuItem) element;            
            if ( item.getText() != null 
                    && item.getText().equals(TaskPaneUtils.getString("IDS_TASK_LAYOUT_ACTION_REAPPLY"))) {
                if ( owner.getCurrentIndex() != owner.getSelectedIndex() ) {
                    item.setEnabled( false );                    
                }
                else {
                    item.setEnabled( true );
                }
                break;
            }
        }
    }
    
    /**
     * Showing through show(invoker, x, y) also passes through here, so both paths activate the
     * selection button and refresh the menu panel.
     */
    public void setVisible(boolean visible) {
        if ( visible) {
            LayoutList.getSelectionButton(owner).activate();
            LayoutList.getMenuPanel(owner).refresh();
        }
        else {
            LayoutList.getSelectionButton(owner).deactivate();
        }
        
        super.setVisible(visible);
    }
    
    private Point computeLocation() {
        // Aligns the menu's right edge with the button's right edge: a 20-wide button and a
        // 150-wide menu give x = -130. The y value adds the owner's button offset and a 2-pixel
        // gap below the button.
        int x = button.getBounds().width - getPreferredSize().width; // right align
        int y = button.getBounds().height + LayoutList.getButtonOffset(owner) + 2;
        return new Point(x, y);
    }    
    
    public void mousePressed(MouseEvent e) {
        toggle();
    }
    
    public void mouseReleased(MouseEvent e) {
    }
    
    public void mouseClicked(MouseEvent e) {
    }
    
    public void mouseEntered(MouseEvent e) {
    }
    
    /**
     * The point is in the button's coordinates. The hover index is reset only when that point lies
     * inside the selection button's bounds and the owner's popup is hidden.
     */
    public void mouseExited(MouseEvent e) {
        if ( LayoutList.getSelectionButton(owner).getBounds().contains(e.getPoint()) 
                && LayoutList.getPopupMenu(owner).isVisible() == false) {
            LayoutList.setHoverIndex(owner, -1); 
            repaint();
        }
    }
    
    public void mouseMoved(MouseEvent e) {
    }
    
    public void mouseDragged(MouseEvent e) {
    }
}
