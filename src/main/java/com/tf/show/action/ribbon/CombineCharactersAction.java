/*
 * Keeps the combine characters toggle enabled and selected in step with text attribute states, and
 * hands the actual change to CombineCharactersCommand. updateState decides enabling from the view
 * type and the editor selection, then updateCombineState sets the selected state from the text
 * attributes.
 */
package com.tf.show.action.ribbon;

import com.tf.drawing.DrawingSelection;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.text.CombineCharactersCommand;
import com.tf.show.uistate.TextAttributeState;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.ui.TextAttributes;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

/**
 * Toggles combined characters for the selected text.
 * This class is a proxy object for implementation.
 */
public class CombineCharactersAction extends ShowAction {

  /**
   * Plug in accepted Condition to this action object.
   */
  protected void initConditions(){
    if(conditionNames == null){
      conditionNames = new ArrayList();
    }

    conditionNames.add("RibbonCondition");
    conditionNames.add("NotePageCondition");
    conditionNames.add("InputNoteCondition");
    conditionNames.add("FilterCondition");
  }
  
  /**
   * A disabled action is always shown deselected; an enabled one is selected only when the
   * attributes report combineCharacters as 1.
   */
  public void updateCombineState(UIState uiState)
  {
    if (isEnabled())
    {  
      TextAttributeState attrState = (TextAttributeState)uiState;
      TextAttributes attr = attrState.getAttributes();      
      setSelected(attr.combineCharacters == 1);      
    } else {
      setSelected(false);
    }
  }
  
  @Override
  public synchronized void updateState(UIState uiState){
    if (uiState.isTextAttributeState())
    {
      // Text attribute states are assumed to come from a ShowEditorContext; the cast fails for any
      // other application.
      ShowEditorContext sec = (ShowEditorContext)uiState.getApplication();
      DocumentView view = sec.getIBasePane().getActiveView();
      
      boolean isEnabled = true;
      // not available in view type 3
      if (sec.getEditorUI().getViewType() == 3) {
          isEnabled = false;
      }
      
      // The selection is checked only while text is being edited in an editor view. Any object
      // that is not a table and has no client textbox disables the action; for example, a table
      // plus one such object gives disabled.
      if(view != null  && view.isEditorView()){
        DrawingEditor drawingEditor = (DrawingEditor) view;
        if(drawingEditor != null && drawingEditor.getTextEditor() != null)  //text editing..
        {
          DrawingSelection drawingSelection = drawingEditor.getSelection();
          if(drawingSelection != null && drawingSelection.size() > 0){
            for (int i = 0; i < drawingSelection.size(); i++){
              if( (drawingSelection.get(i) instanceof Beltran) == false && drawingSelection.get(i).getClientTextbox() == null ){
                isEnabled = false;
                break;
              }
            }
          }
        }
      }
      
      // Enabling is set before updateCombineState because that method reads isEnabled to decide
      // the selected state.
      setEnabled(isEnabled);
      updateCombineState(uiState);
    }
    else
    {
      super.updateState(uiState);
    }
  }

  /**
   * Combines or separates the characters of the selected text.
   *
   * @param ae the action event
   */
  public void actionPerformed(ActionEvent ae){
    new CombineCharactersCommand().actionPerformed(ae);
  }
}
