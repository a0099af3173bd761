package com.tf.show.action.misc;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;

public class FocusOnFontSizeAction extends ShowAction {


  public void actionPerformed(ActionEvent e) {
    // Focuses the font size box; applications that are not a ShowEditorContext are ignored.
    if (getShowApplication(e) instanceof ShowEditorContext) {
      ShowActions.collapseAll((ShowEditorContext)getShowApplication(e));
    }
  }

}
