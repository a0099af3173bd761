package com.tf.show.action.ribbon;

import com.tf.show.ShowEditorContext;
import com.tf.show.uistate.TextAttributeState;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.ui.TextAttributes;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
*
*  Informs the state of fontsize.
* 
*/
public class CharFontSizeAction extends ShowAction{

  /**
  * Does nothing; the font size is only shown as state.
  * 
  * @param e the action event
  */
  public void actionPerformed(ActionEvent e) {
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
   * shown font size, all others go to the base action.
   *
   * @param uiState the newly generated UIState.
   */
  @Override
  public synchronized void updateState(UIState uiState){
    if (uiState.isTextAttributeState())
    {
       updateFontSize(uiState);
    }
    else
    {
      super.updateState(uiState);
    }
    
  }
  
  public void updateFontSize(UIState uiState)
  {
    // Only an editor context has a status panel to show the size; for other applications the state
    // is ignored.
    IShowApplication app = uiState.getApplication();
    if(app instanceof ShowEditorContext){
      TextAttributeState attrState = (TextAttributeState)uiState;
          TextAttributes atts = attrState.getAttributes();
      // Example: text mixing 12 and 18 point shows "12+", while text that is all 18 point shows
      // "18".
      String fontSize = "";
      // a size of -1 means mixed sizes; show the smaller one with a plus sign
      if(atts.fontSize == -1) fontSize = atts.minFontSize + "+";
      else fontSize = atts.fontSize + "";
      
      ((ShowEditorContext)app).getEditorUI().getStatusPanel().setFontSize(fontSize);
    }
    
  }
}
