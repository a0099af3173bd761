package com.tf.show.ui.taskpane;

/**
 * A callback interface for client classes to get the status of a UI.
 */
public interface StateProvider {
    
    /**
     * Is visible?
     */    
    public boolean isVisible();
    
    /**
     * Is enabled?
     */    
    public boolean isEnabled();
    
    /**
     * Is selected?
     */    
    public boolean isSelected();
    
    /**
     * Is expanded?
     */    
    public boolean isExpanded();
}
