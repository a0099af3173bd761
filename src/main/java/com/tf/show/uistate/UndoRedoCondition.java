/*
 * Answers undo and redo availability through canUndo and canRedo, which ask the application's undo
 * manager; evaluate itself always returns false.
 */
package com.tf.show.uistate;

import com.tf.show.ShowApplication;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.uistate.UIState;

/**
 * Undo/Redo 가능 여부에 대한 UI 컨디션.
 */
public class UndoRedoCondition extends UIState {

	public UndoRedoCondition(IShowApplication application) {
		super(application);
	}

	protected boolean isAlwaysEnabled() {
		return false;
	}

	@Override
	public boolean evaluate() {
		return false;
	}

	public boolean canUndo() {
		 boolean bCanUndo = false;
	        // Each query returns false when there is no application, in viewer mode, or without an
	        // undo manager. Undo is asked through canUndo2, while redo uses canRedo.
	        if (getApplication() != null && !AllHaveTextCondition.isViewerMode()) {
	        	ShowApplication app = (ShowApplication) getApplication();
	            if (app.getUndoManager() != null) {
	            	bCanUndo = app.getUndoManager().canUndo2();
	            }
	        }
	        return bCanUndo;
	}

	public boolean canRedo() {
		 boolean bCanRedo = false;
	        if (getApplication() != null && !AllHaveTextCondition.isViewerMode()) {
	        	ShowApplication app = (ShowApplication) getApplication();
	            if (app.getUndoManager() != null) {
	            	bCanRedo = app.getUndoManager().canRedo();
	            }
	        }
	        return bCanRedo;
	}

}
