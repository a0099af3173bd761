/*
 * Drop-down menu attached to a gallery button: a press on the button opens or closes it below the
 * button, right-aligned with it. While it is open, the gallery's thumbnail panel ignores the
 * mouse, and opening it also updates the gallery's layout helper.
 */
package com.tf.show.ui.taskpane.slidedesign.designtemplate;

import com.tf.common.control.BasePopupMenu;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;

public class TemplatePopupMenu extends BasePopupMenu implements MouseListener, MouseMotionListener {
    
    private JButton button;
    final DesignTemplateGallery owner;
    
    TemplatePopupMenu( DesignTemplateGallery gallery, JButton button, String title ){
        super( title );
        owner = gallery;
        this.button = button;
        this.setInvoker( button );
        // Copies the doNotCancelPopup client property a JComboBox carries, so a press on the
        // button is not treated as an outside click that closes the popup before togglePopup runs.
        JComboBox combo = new JComboBox();
        Object obj = combo.getClientProperty( "doNotCancelPopup" );
        button.putClientProperty( "doNotCancelPopup", obj );
        button.addMouseListener( this );
        button.addMouseMotionListener( this);
    }
    void togglePopup(){
        MenuElement[] items = this.getSubElements();
        // A menu with no items is never shown.
        if( items.length == 0){
            return;
        }
        if(isVisible()){
            hide();
        } else {
            show();
        }
    }
    public void show(){
        Point p = computePosition();
        show( button, p.x, p.y);
    }
    public void hide(){
        setVisible( false );
        MenuSelectionManager.defaultManager().clearSelectedPath();
    }
    public void setVisible( boolean visible ){
        if( visible ){
            // Mouse input on the thumbnails is suspended while the menu is open and restored when
            // it closes.
            owner.thumbPanel.disableMouse();
            owner.layoutHelper.update();
        } else {
            owner.thumbPanel.enableMouse();
        }
        super.setVisible( visible );
    }
    private Point computePosition(){
        // Right edges align: a button 80 wide and a menu 120 wide give x = -40. The y value places
        // the menu below the button, plus the gallery's thumb inset and 2 pixels.
        int x = button.getBounds().width - getPreferredSize().width;
        int y = button.getBounds().height + owner.thumbInset + 2;
        return new Point( x, y );
    }
    public void mousePressed( MouseEvent e ){
        togglePopup();
    }
    public void mouseReleased(MouseEvent e){
    }
    public void mouseClicked(MouseEvent e){
    }
    public void mouseEntered(MouseEvent e){
    }
    public void mouseExited(MouseEvent e){
    }
    public void mouseMoved(MouseEvent e){
    }
    public void mouseDragged(MouseEvent e){
    }
}
