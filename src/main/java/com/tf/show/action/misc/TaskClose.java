/*
 * When the application is a ShowEditorContext, the action hides the panel through
 * ShowActions.hideThumbnailPanel; for other or null applications it does nothing.
 */
package com.tf.show.action.misc;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * The action to close thumbnail pane. 
 * 
 */
public class TaskClose extends ShowAction {

  /**
   * {@inheritDoc}
   */
  public void actionPerformed(ActionEvent e) {
    if (getShowApplication(e) instanceof ShowEditorContext) {
      ShowActions.hideThumbnailPanel((ShowEditorContext)getShowApplication(e));      
    }
  }
}
