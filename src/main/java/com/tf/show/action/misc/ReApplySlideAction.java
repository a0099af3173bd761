/*
 * Calls ShowActions.applyShapeToSlides with no slide layout, gated only by FilterCondition.
 */
package com.tf.show.action.misc;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.SlideLayout;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class ReApplySlideAction extends ShowAction {
  
  protected void initConditions() {
    if(conditionNames == null) {
      conditionNames = new ArrayList();
    }
    conditionNames.add("FilterCondition");
  }
  
  public void actionPerformed(ActionEvent e) {
    // Casting null to SlideLayout selects that overload; the application is cast with no type
    // check, so it must be a ShowEditorContext.
    ShowActions.applyShapeToSlides((ShowEditorContext)getShowApplication(e), (SlideLayout) null);
  }
}
