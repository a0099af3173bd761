/*
 * Mouse handling that toggles an effect popup menu under a TimingComboBox's button. A press
 * creates and shows a fresh menu, a press while it is visible hides and discards it, and a press
 * while it exists but is hidden replaces it. The menu is stored on the combo through
 * TimingComboBox's static accessors. This handler registers itself on each menu it creates, so
 * when the mouse leaves the menu, the menu is selected again in the shared MenuSelectionManager.
 */
package com.tf.show.ui.taskpane.xslideshow;

import com.tf.common.control.TFPopupMenu;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

class ComboPopupHandler extends MouseAdapter {
    final TimingComboBox combo;
    
    private ComboPopupHandler(TimingComboBox comboBox) {
	this.combo = comboBox;
    }
    
    @Override
    public void mouseExited(MouseEvent e) {
	if(e.getSource() instanceof TFPopupMenu) {
	    selectPopupPath();
	}
    }

    @Override
    public void mousePressed(MouseEvent e) {
	if (TimingComboBox.getButton(this.combo).isEnabled()) {
	    if (TimingComboBox.getPopup(this.combo) == null) {
		attachPopup();
	    } else if (TimingComboBox.getPopup(this.combo).isVisible()) {
		TimingComboBox.getPopup(this.combo).setVisible(false);
		MenuSelectionManager.defaultManager().clearSelectedPath();
		
		detachPopup();
	    } else {
		detachPopup();
		attachPopup();
	    }
	}
    }
    
    private void detachPopup() {
	TimingComboBox.getPopup(this.combo).removeMouseListener(this);
	TimingComboBox.setPopup(this.combo, null);
    }
    
    private void attachPopup() {
	TimingComboBox.setPopup(combo, PopupFactory2.createEffectMenu(TimingComboBox.getOwner(this.combo)));
	TimingComboBox.getPopup(this.combo).addMouseListener(this);
	// Copies the combo box UI's doNotCancelPopup client property onto the button, so that pressing
	// the button does not make Swing cancel the open popup before this handler toggles it.
	TimingComboBox.getButton(combo).putClientProperty("doNotCancelPopup", new JComboBox().getClientProperty("doNotCancelPopup"));
	TimingComboBox.getOwner(this.combo).update();
	// Places the menu half a button width to the left of the button and directly beneath it.
	TimingComboBox.getPopup(this.combo).show(TimingComboBox.getButton(this.combo), -TimingComboBox.getButton(this.combo).getWidth() / 2,
		TimingComboBox.getButton(this.combo).getHeight());
	selectPopupPath();
    }
    
    private void selectPopupPath() {
	if (TimingComboBox.getPopup(this.combo) != null) {
	    MenuElement[] paths = new MenuElement[] { TimingComboBox.getPopup(this.combo) };
	    MenuSelectionManager.defaultManager().setSelectedPath(paths);
	}
    }

    ComboPopupHandler(TimingComboBox comboBox, ComboPopupToken token) {
	this(comboBox);
    }
}
