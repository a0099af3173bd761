/*
 * Moves to the previous slide through ShowActions.gotoPreviousSlide when the event's application
 * is a ShowEditorContext; otherwise, null included, nothing happens.
 */
package com.tf.show.action.misc;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * Action to navigate to the previous slide.
 */
public class PreviousPageAction extends ShowAction {
  public void actionPerformed(ActionEvent e) {
    if (getShowApplication(e) instanceof ShowEditorContext) {
      ShowActions.gotoPreviousSlide((ShowEditorContext)getShowApplication(e));      
    }
  }
}
