package com.tf.show.action.ribbon;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FontIndexHelper;
import com.tf.show.ShowEditorContext;
import com.tf.show.uistate.TextAttributeState;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.text.FontNameMapper;
import com.tf.showviewer.ui.TextAttributes;
import com.tf.showviewer.uistate.UIState;
import com.tf.showviewer.util.ShowUtil;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
*
*  Informs the state of fontname.
* 
*/
public class CharFontNameAction extends ShowAction{

  /**
  * Does nothing; the font name is only shown as state.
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
   * shown font name, all others go to the base action.
   *
   * @param uiState the newly generated UIState.
   */
  @Override
  public synchronized void updateState(UIState uiState){
    if (uiState.isTextAttributeState())
    {
       updateFontName(uiState);
    }
    else
    {
      super.updateState(uiState);
    }
    
  }
  
  /**
   * Only an editor context has a status panel to show the name; for other applications the state
   * is ignored.
   */
  public void updateFontName(UIState uiState)
  {
    IShowApplication app = uiState.getApplication();
    if(app instanceof ShowEditorContext){
      TextAttributeState attrState = (TextAttributeState)uiState;
          TextAttributes atts = attrState.getAttributes();

      String style = "";
      String fontName = "";
      // A fontIndex of -1 skips any lookup and keeps the initial name.
      if(atts.fontIndex != -1) {
        // Theme font indexes carry a master id. The name is resolved against the current document,
        // or against the main document when none is current.
        if(FontIndexHelper.isThemeFont(atts.fontIndex)){
              ShowDocument2 pDoc = app.getIBasePane().getCurrentDocument();
              if(pDoc == null) pDoc = app.getShowDocument().getMainDocument();

          String masterID = FontIndexHelper.getMasterId(atts.fontIndex);
          fontName = FontNameMapper.resolveThemeFont(app.getShowDocument(), pDoc,  masterID, atts.scriptType);

        } else {
          // Other indexes are looked up directly in the font names of the show document.
          fontName = app.getShowDocument().getFontName(atts.fontIndex);
        }
      }

      String displayName = FontNameMapper.toDisplayName(ShowUtil.getLocale(), fontName);
      // When the display mapping yields "Dialog", the stored font name is shown instead.
      if (displayName.equals("Dialog")) {
        displayName = fontName;
      }
      ((ShowEditorContext)app).getEditorUI().getStatusPanel().setFontName(displayName);
    }
  }
}
