package com.tf.show.action.misc;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * The action that moves the current display position to the end. 
 */
public class GoToEndAction extends ShowAction {

  /**
   * {@inheritDoc}
   */
  public void actionPerformed(ActionEvent e) {
    // Delegates to arrangeSlidesFourth, and does nothing unless the application is a
    // ShowEditorContext.
    if (getShowApplication(e) instanceof ShowEditorContext) {
      ShowActions.gotoLastSlide((ShowEditorContext)getShowApplication(e));      
    }
  }

}
