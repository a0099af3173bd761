/*
 * Toggles a document display option through ShowActions, passing along the triggering event, when
 * the application is a ShowEditorContext; other applications are ignored.
 */
package com.tf.show.action.misc;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class GridAction extends ShowAction {
  
  public void actionPerformed(ActionEvent e) {
    if (getShowApplication(e) instanceof ShowEditorContext) {
      ShowActions.toggleDocumentOption((ShowEditorContext)getShowApplication(e), e);  
    }
  }
  
  /**
   * Five condition names are appended to conditionNames, which is created first if the base class
   * left it null.
   */
  protected void initConditions() {
    if(conditionNames == null) {
      conditionNames = new ArrayList();
    }
    conditionNames.add("SlideCountCondition");
    conditionNames.add("SlideImageSelectCondition");
    conditionNames.add("SlideSorterCondition");
    conditionNames.add("NotePageCondition");
    conditionNames.add("FilterCondition");
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public synchronized void updateState(UIState state) {
    // Only the enabled flag of the incoming UIState is applied, and setEnabled runs only when that
    // flag differs from the current one.
    if(isEnabled() != state.isEnabled()) {
      setEnabled(state.isEnabled());
    }
  }
}
