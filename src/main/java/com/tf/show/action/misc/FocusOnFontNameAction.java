package com.tf.show.action.misc;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

public class FocusOnFontNameAction extends ShowAction {


  public void actionPerformed(ActionEvent e) {
    // Focuses the font name box; applications that are not a ShowEditorContext are ignored.
    if (getShowApplication(e) instanceof ShowEditorContext) {
      ShowActions.expandAll((ShowEditorContext)getShowApplication(e));
    }
  }

}
