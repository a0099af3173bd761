package com.tf.show.action.outline;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * Expands the outline level through the editor context.
 * This class is a proxy object for implementation.
 */
public class ExpandAction extends ShowAction{

  /**
   * Delegates the expand command to ShowActions.
   *
   * @param ae the action event
   */
  public void actionPerformed(ActionEvent ae){
      // Outside an editor context the event does nothing; inside it, the outline level is toggled
      // through ShowActions.
      if (getShowApplication(ae) instanceof ShowEditorContext) {
      	ShowActions.expandOutline((ShowEditorContext)getShowApplication(ae));
      }
  }
}
