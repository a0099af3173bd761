package com.tf.show.action.outline;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * Collapses the outline level through the editor context.
 * This class is a proxy object for implementation.
 */
public class CollapseAction extends ShowAction{

  /**
   * Delegates the collapse command to ShowActions.
   *
   * @param ae the action event
   */
  public void actionPerformed(ActionEvent ae){
      // Only an editor context can collapse outline levels; for any other application the event
      // has no effect.
      if (getShowApplication(ae) instanceof ShowEditorContext) {
          ShowActions.collapseOutline((ShowEditorContext)getShowApplication(ae));
      }
  }

}
