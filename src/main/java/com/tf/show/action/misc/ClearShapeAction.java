/*
 * When the event's application is a ShowEditorContext, the action ends text editing through
 * ShowActions; for any other or a null application it does nothing.
 */
package com.tf.show.action.misc;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

/**
 * This Action internally calls ShowActions.endTextEditing.
 */
public class ClearShapeAction extends ShowAction {
  public void actionPerformed(ActionEvent e) {
    if (getShowApplication(e) instanceof ShowEditorContext) {
      ShowActions.endTextEditing((ShowEditorContext)getShowApplication(e));
    }
  }
}
