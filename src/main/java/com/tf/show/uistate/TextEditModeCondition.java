/*
 * Enables its state only when the active view is the drawing editor and the editor mode is between
 * 2 and 12 inclusive; every other view or mode gives false, and isAllowed returns false.
 */
package com.tf.show.uistate;

import com.tf.show.ShowEditorContext;
import com.tf.show.documentview.editor.DrawingEditor;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.documentview.DocumentView;
import com.tf.showviewer.uistate.UIState;

public class TextEditModeCondition extends UIState {

	public TextEditModeCondition(IShowApplication application) {
		super(application);
	}

	public boolean isAllowed() {
		return false;
	}

	@Override
	public boolean isEnabled() {
		boolean result = false;
		DocumentView ipresent = ((ShowEditorContext)getApplication()).getIBasePane().getActiveView();
		// A view other than the editor skips the mode check and keeps the initial false.
		if(ipresent.isEditorView()){
			DrawingEditor drawingEditor = (DrawingEditor) ipresent;
			switch(drawingEditor.getMode()){
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
				result = true;
				break;
			default:
				result = false;		
			}
		}
		
		return result;
	}

}
