/*
 * Handles events for the main and arrow buttons of a MainDropDownButton and for its popup. It
 * switches both buttons between normal, hover and pressed looks by setting their selection and
 * model rollover, and it shows or hides the popup. It also forwards main-button actions to the
 * owner's action and swaps the owner's border while the popup is open. Mouse enter and exit, focus
 * and click only change the look while the popup is hidden, so an open popup keeps its state.
 * Every part of the owner is reached through MainDropDownButton's static accessors.
 */
package com.tf.show.ui;

import com.tf.common.control.TFToggleButton;
import com.tf.common.control.laf.TFTheme;
import com.tf.showviewer.common.ResourceStrings;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * All mouse,focus,action events on DropDownArrowButton and MainDropDownButton
 * 
 */
class DropDownHandler implements MouseListener, FocusListener, ActionListener, PopupMenuListener{
    final MainDropDownButton owner;
    
    /**
     * Kept private, so instances come from the constructor that takes an AccessMarker.
     */
    private DropDownHandler( MainDropDownButton owner ){
        this.owner = owner;
    }
    
    public void mouseClicked( MouseEvent me ){
        // Only clicks whose source is the main button count, and they restore the hover look only
        // when the popup is closed.
        if (me.getSource() == MainDropDownButton.getMainButton(owner)) {
            if( ! MainDropDownButton.getPopup(owner).isVisible() ){
                showHover();
            }
        }
    }

    public void mouseEntered( MouseEvent me ){
        // Hover is shown only when the popup is hidden and the owner allows hover. The status bar
        // message below is set on every enter, even while the popup is open.
        if( ! MainDropDownButton.getPopup(owner).isVisible() && MainDropDownButton.isHoverEnabled(owner) ){
            showHover();
        }
        
        MainDropDownButton.getContext(owner).getUIContainerManager().getStatusBar().setMessage( ResourceStrings.getString("IDS_MASTER_NEWPLACEHOLDER_STATUSBAR") );
    }

    public void mouseExited( MouseEvent me ){
        if( ! MainDropDownButton.getPopup(owner).isVisible() && MainDropDownButton.isHoverEnabled(owner) ){
            showNormal();
        }
        
        // The status message is cleared with an empty string on every exit, which undoes the
        // message set in mouseEntered.
        MainDropDownButton.getContext(owner).getUIContainerManager().getStatusBar().setMessage( "" );
    }

    public void mousePressed( MouseEvent me ){
    }

    public void mouseReleased( MouseEvent me ){
    }

    public void focusGained( FocusEvent fe ){
        // Gaining focus resets both buttons to the normal look under the same conditions as mouse
        // exit.
        if( ! MainDropDownButton.getPopup(owner).isVisible() && MainDropDownButton.isHoverEnabled(owner) ){
            showNormal();
        }
    }

    public void focusLost( FocusEvent fe ){
    }
    
    public void togglePopup(){
        // Hiding the popup turns rollover back on, and showing it turns rollover off. While the
        // popup is open, passing the mouse over the buttons therefore does not change their look.
        if( MainDropDownButton.getPopup(owner).isVisible() ) {
        	MainDropDownButton.getPopup(owner).hide();
        	setRolloverLook(true);
        } else {
        	MainDropDownButton.getPopup(owner).show();
        	setRolloverLook(false);
        }
        
    }
    
    /**
     * Applies the same flag to both buttons in three places: whether rollover is enabled, the
     * model's rollover state, and the model's armed state.
     */
    private void setRolloverLook( boolean rollover ) {
    	MainDropDownButton.getArrowButton(owner).setRolloverEnabled(rollover);
    	MainDropDownButton.getArrowButton(owner).getModel().setRollover(rollover);
    	MainDropDownButton.getArrowButton(owner).getModel().setArmed(rollover);
    	MainDropDownButton.getMainButton(owner).setRolloverEnabled(rollover);
    	MainDropDownButton.getMainButton(owner).getModel().setRollover(rollover);
    	MainDropDownButton.getMainButton(owner).getModel().setArmed(rollover);
    }

    public void showNormal(){
        MainDropDownButton.getMainButton(owner).setSelected( false );
        MainDropDownButton.getArrowButton(owner).setSelected( false );
        
        MainDropDownButton.getMainButton(owner).getModel().setRollover( false );
        MainDropDownButton.getArrowButton(owner).getModel().setRollover( false );
    }
    
    /**
     * The pressed look is selected with rollover cleared on both buttons, the reverse of
     * showHover.
     */
    public void showPressed(){
    	// make the buttons look clicked
        MainDropDownButton.getArrowButton(owner).setSelected( true );
        MainDropDownButton.getMainButton(owner).setSelected( true );
        MainDropDownButton.getArrowButton(owner).getModel().setRollover( false );
        MainDropDownButton.getMainButton(owner).getModel().setRollover( false );
    }
    
    public void showHover(){
    	// make the buttons look unclicked
        MainDropDownButton.getMainButton(owner).getModel().setRollover( true );
        MainDropDownButton.getArrowButton(owner).getModel().setRollover( true );
        MainDropDownButton.getMainButton(owner).setSelected( false );
        MainDropDownButton.getArrowButton(owner).setSelected( false );
    }

    public void actionPerformed( ActionEvent ae ){
        // An arrow-button event toggles the popup. An event from a TFToggleButton runs the owner's
        // action, but only while that action is enabled, and it receives the original event.
        if( ae.getSource() instanceof DropDownArrowButton ){
            togglePopup();
        }else if( ae.getSource() instanceof TFToggleButton ){
            if( MainDropDownButton.getAction(owner).isEnabled() ){
            	MainDropDownButton.getAction(owner).actionPerformed( ae );
            }
        }
    }

    public void popupMenuCanceled( PopupMenuEvent e ){
    }

    public void popupMenuWillBecomeInvisible( PopupMenuEvent e ){
		// Both borders are 1 pixel thick, so switching between them does not change the owner's
		// size.
		owner.setBorder( BorderFactory.createEmptyBorder(1, 1, 1, 1) );
    }

    public void popupMenuWillBecomeVisible( PopupMenuEvent e ){
		// While the popup is visible, the owner gets a line border one shade darker than the theme
		// border color.
		owner.setBorder( BorderFactory.createLineBorder( TFTheme.getBorderColor().darker() ) );
    }

    /**
     * The AccessMarker argument is ignored, and this constructor delegates straight to the private
     * one.
     */
    DropDownHandler( MainDropDownButton owner, AccessMarker marker ){
        this( owner );
    }
    
}
