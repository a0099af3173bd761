package com.tf.show.action.ribbon;

import com.tf.show.text.BulletListCommand;
import com.tf.show.uistate.TextAttributeState;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.ui.TextAttributes;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 *
 * Add bullets to the selected text.
 * 
*/
public class BulletListAction extends ShowAction{
  
  /**
   * Plug in accepted Condition to this action object.
   */
  protected void initConditions(){
    if(conditionNames == null){
      conditionNames = new ArrayList();
    }
    
    conditionNames.add("AllHaveTextCondition");
    conditionNames.add("RibbonCondition");
  }
  
  /**
   * Receives a newly generated UIState. Text attribute states update the
   * selected state of this action, all others go to the base action.
   *
   * @param uiState the newly generated UIState.
   */
  @Override
  public synchronized void updateState(UIState uiState){
    
    // Text attribute states only set the pressed look. Other states go to the base action, which
    // decides enabling.
    if (uiState.isTextAttributeState())
    {
	    updateBulletState(uiState);
    } else {
      super.updateState(uiState);
    }
    
  }
  
  /**
   * Shows bullets as pressed only when bullet is 1; any other value shows it released. While
   * disabled, the selected state is left as it was.
   */
  public void updateBulletState(UIState uiState)
  {
      TextAttributeState attrState = (TextAttributeState)uiState;
      TextAttributes attr = attrState.getAttributes();
      
	  if (isEnabled())
	      setSelected(attr.bullet == 1);
  }  
  
  /**
  * Add bullets to the selected text.
  * 
  * @param e the action event
  */
  public void actionPerformed(ActionEvent e) {
	  new BulletListCommand().actionPerformed(e);
  }
}
