package com.tf.show.ui;

import com.tf.common.control.TFButton;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * Button for show style toolbars.
 * The property change listener for its action comes from the owning factory;
 * the default one is used only when the factory supplies none.
 */
class ToolbarButton extends TFButton {
    private static final long serialVersionUID = -4713975384110573592L;
    
    final ButtonFactory owner;

    ToolbarButton( ButtonFactory owner, String text, Icon inactiveIcon ){
        super( text, inactiveIcon );
        this.owner = owner;
    }

    /**
     * The factory's listener is preferred. When it returns null, Swing's default listener is used,
     * so the button still follows the action's property changes.
     */
    @Override
    protected PropertyChangeListener createActionPropertyChangeListener( Action action ){
    	PropertyChangeListener pcl = ButtonFactory.createPropertyChangeListener( owner, this );
    	if ( pcl == null) {
    		pcl = super.createActionPropertyChangeListener( action );
    	}
        return pcl;
    }
    
    /**
     * Always returns false, whatever the event.
     */
    public boolean shouldPerform( ActionEvent event ){
        return false;
    }
}
