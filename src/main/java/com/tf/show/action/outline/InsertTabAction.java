package com.tf.show.action.outline;

import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.showviewer.action.ShowAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Inserts a tab in the outline through the editor context.
 * This class is a proxy object for implementation.
 */
public class InsertTabAction extends ShowAction{

  /**
   * Delegates the tab insertion to ShowActions.
   *
   * @param ae the action event
   */
  public void actionPerformed(ActionEvent ae){
      // In an editor context Tab demotes the outline paragraph; other applications ignore the event.
      if (getShowApplication(ae) instanceof ShowEditorContext) {
    	  ShowActions.outlineDemote((ShowEditorContext)getShowApplication(ae));
      }
  }

  /**
   * Plug in accepted Condition to this action object.
   */
  protected void initConditions(){
    // An existing list is kept, so conditions added earlier stay and these three are appended
    // after them.
    if(conditionNames == null){
      conditionNames = new ArrayList();
    }
    
    conditionNames.add("SlideCountCondition");
    conditionNames.add("TextEditableCondition");
    conditionNames.add("FilterCondition");
  }
}
