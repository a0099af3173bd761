package com.tf.show.action.ribbon;

import com.tf.show.text.CharItalicCommand;
import com.tf.show.uistate.TextAttributeState;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.ui.TextAttributes;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
*
* Set characters to italic typeface.
* 
*/
public class CharItalicAction extends ShowAction{
  
  /**
  * Set characters to italic typeface.
  * 
  * @param e the action event
  */
  public void actionPerformed(ActionEvent e) {
	  new CharItalicCommand().actionPerformed(e);
  }
  
  /**
   * Plug in accepted Condition to this action object.
   */
  protected void initConditions(){
    // An existing list is kept; these six names are appended to it.
    if(conditionNames == null){
      conditionNames = new ArrayList();
    }

    conditionNames.add("RibbonCondition");
    conditionNames.add("InputNoteCondition");
    conditionNames.add("NotePageCondition");
    conditionNames.add("TextEditableCondition");
    conditionNames.add("ImageSelectCondition");
    conditionNames.add("FilterCondition");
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
    	updateItalicState(uiState);
    }
    else
    {
      super.updateState(uiState);
    }
    
  }
  
  /**
   * Shows italic as pressed only when italic is 1; any other value shows it released. A disabled
   * action keeps its last selected state.
   */
  public void updateItalicState(UIState uiState)
  {
    IShowApplication app = uiState.getApplication();
    
    TextAttributeState attrState = (TextAttributeState)uiState;
    TextAttributes attr = attrState.getAttributes();
      
    if (isEnabled())
    {
      setSelected(attr.italic == 1);
    }
  }  
}
