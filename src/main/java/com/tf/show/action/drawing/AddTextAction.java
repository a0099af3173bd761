package com.tf.show.action.drawing;

import com.tf.drawing.TextBox;
import com.tf.show.ShowActions;
import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.show.uistate.PictureSelectState;
import com.tf.showviewer.action.ShowAction;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.uistate.UIState;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class AddTextAction extends ShowAction {
	
	/**
	 * Names are appended on every call, so a second call lists each one twice.
	 */
	protected void initConditions() {
		if(conditionNames==null) {
			conditionNames = new ArrayList();
		}
		conditionNames.add("TextEditableCondition");
		conditionNames.add("FilterCondition");
	}

    @Override
    public synchronized void updateState(UIState uiState) {
    	// Acts only in PictureSelectState with an editor view in mode 2. There it disables for a
    	// TextBox as first selected shape and otherwise defers to the superclass. Any other state
    	// enables it while its conditions hold and the editor has exactly one shape selected, as
    	// ShowActions.addTextToShape needs. get(0) needs a non-empty selection.
    	if(uiState instanceof PictureSelectState) {
	        ShowEditorContext context = (ShowEditorContext)uiState.getApplication();
	        DocumentView documentView = context.getIBasePane().getDocumentView();
	    	if(documentView.isEditor()) {
		    	DrawingEditor drawingEditor = (DrawingEditor) documentView;
			    if(drawingEditor.getMode()==2) {
			        if(drawingEditor.getSelectedShapes().get(0) instanceof TextBox){
				        setEnabled(false);
				    }
			        else {
			    		super.updateState(uiState);
			    	}
		        }
	    	}
    	} else if (uiState.getApplication() instanceof ShowEditorContext context
    			&& context.getIBasePane().getDocumentView() instanceof DrawingEditor editor) {
    		setEnabled(editor.getSelectedShapes().size() == 1 && context.getUIStateManager().isSatisfied(conditionNames));
    	}
    }
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		if(getShowApplication(e) instanceof ShowEditorContext) {	
			ShowActions.addTextToShape((ShowEditorContext)getShowApplication(e));
		}
	}
}
