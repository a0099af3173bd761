/*
 * Shows or hides the guides by delegating to ShowActions.toggleGuides for a ShowEditorContext and
 * ignores other applications; its availability hangs on the same five named conditions as
 * GridAction, and it keeps the inherited updateState.
 */
package com.tf.show.action.misc;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * The action to hide or show the horizontal and vertical guides.
 * 
 */
public class GuidesAction extends ShowAction {
  
  /**
   * {@inheritDoc}
   */
  public void actionPerformed(ActionEvent e) {
    // The instanceof test also rejects a null application before the cast.
    if (getShowApplication(e) instanceof ShowEditorContext) {
      ShowActions.toggleGuides((ShowEditorContext)getShowApplication(e));
    }
  }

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
}
