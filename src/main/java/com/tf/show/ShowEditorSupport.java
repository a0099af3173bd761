/*
 * Per-editor support derived from DropHandler that supplies editor parts through hooks: a
 * ShowConditionRegistry, an ActionHost toolbar model, and an EditorBasePane added at the centre of
 * the Kong container. The undo manager, the find/replace dialog and the background job thread are
 * each built on first request and torn down in dispose before the superclass cleans up. It also
 * toggles filter mode, enabling the filter condition on entry and refreshing UI state on exit.
 */
package com.tf.show;

import com.tf.common.kong.Kong;
import com.tf.common.kong.KongWindow;
import com.tf.show.common.AsyncJobManager;
import com.tf.show.common.AutoRecoverManager;
import com.tf.show.common.ShowEditListener;
import com.tf.show.text.AutoCorrector;
import com.tf.show.ui.dlg.FindReplaceDialog;
import com.tf.show.ui.ActionHost;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.uistate.ShowConditionRegistry;
import com.tf.show.undo.ShowUndoManager;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.DropHandler;
import com.tf.showviewer.ShowDocumentManager;
import com.tf.showviewer.ui.ToolbarModel;
import com.tf.showviewer.ui.ViewerContext;
import com.tf.showviewer.uistate.ConditionRegistry;

public class ShowEditorSupport extends DropHandler {

	protected EditorBasePane editorUI = null;

	/**
	 * Started on the first getBackgroundThread call; dispose interrupts it and waits for it to
	 * end.
	 */
	private AsyncJobManager backgroundThread = null;

	private ShowUndoManager undoManager = null;

	private FindReplaceDialog findReplaceDialog = null;

	public ShowEditorSupport(IShowApplication application){
	    super(application);
	}
	
	/**
	 * initializes this object.
	 */
	protected void initApplication() {
	    initBase();
	}

	/**
	 * initializes UI state object.
	 */
	protected void initUIState() {
	    // The null guards here and in initToolbar and initEditorUI make repeated calls keep the
	    // existing object.
	    if(conditionRegistry == null) {
		    this.conditionRegistry = new ShowConditionRegistry(application);
	    }
	}

	/**
	 * initializes ToolBar.
	 */
	protected void initToolbar() {
		if(actionHost == null) {
			actionHost = new ActionHost(application);
		}
	}
	
	/**
	 * Unlike initToolbar, this returns a new ActionHost on every call without storing it;
	 * createToolbarModel delegates here.
	 */
	protected ActionHost createToolbar() {
		return new ActionHost(application);
	}
	
	/**
	 * initializes EditorBasePane.
	 */
	protected void initEditorUI() {
		if(editorUI == null) {
			// The cast requires application to be a ShowEditorContext; the pane is created and
			// added to the container only once.
			editorUI = new EditorBasePane((ShowEditorContext)application);
			((Kong)application).add("CENTER", editorUI);
		}
	}	

	/**
	 * Handles clean-up chores.
	 */
	@Override
	public void dispose() {
		if (findReplaceDialog != null) {
			findReplaceDialog.dispose();
			findReplaceDialog = null;
		}
		
		// AutoCorrector is reset only when the manager counts at most one instance, so other open
		// editors keep its state.
		if (ShowDocumentManager.getInstance().getInstanceCount() <= 1) {
		    AutoCorrector.resetInstance();
		}

		if (undoManager != null) {
			undoManager.dispose();
			undoManager = null;
		}
		
		if(backgroundThread != null){
	        try{
		        // Interrupt, then join: dispose waits until the job thread has finished, and the
		        // field is cleared either way.
		        backgroundThread.interrupt();
		        backgroundThread.join();
	        }catch (InterruptedException e) {
            }
		}
		backgroundThread = null;
		
		super.dispose();
	}
	
	protected void disposeEditorUI() {
		editorUI.dispose();
		
		((Kong)application).remove(editorUI);
		editorUI = null;
	}
	
	public void clearUndoHistory() {
		// getUndoManager creates the manager on demand, so clearing works even before any edit has
		// happened.
		getUndoManager().initialize();
    }
	
    /**
     * Returns the FindReplaceDialog. If this method is called for the first time, FindReplaceDialog instance is created.
     * 
     * @return ShowEditListener
     * 
     */
	public ShowEditListener getFindReplaceDialog() {
		if(findReplaceDialog == null) {
			findReplaceDialog = new FindReplaceDialog((ShowEditorContext)application, true);
		}
		return findReplaceDialog;
	}
	
	/**
	 * Returns an AsyncJobManager. If this method is called for the first time, AsyncJobManager instance is created and started.
	 * 
	 * @return AsyncJobManager
	 */
	public AsyncJobManager getBackgroundThread(){
	    if(backgroundThread == null){
	        backgroundThread = new AsyncJobManager();
	        backgroundThread.start();
	    }
	    return backgroundThread;
	}

    /**
     * Returns a UndoManager. If this method is called for the first time, UndoManager will be created.
     * 
     * @return undoManager
     */
	public ShowUndoManager getUndoManager(){
		if(undoManager == null){
			undoManager = new ShowUndoManager((ShowEditorContext)application);
		}

		return undoManager;
	}
	
	////////////////////
	// UIState
	////////////////////
    public void enterFilterMode() {
        filterMode = true;
    	// Besides setting the inherited flag, entering filter mode enables "FilterCondition" in
    	// the UI state manager.
    	application.getUIStateManager().enable("FilterCondition");
    }

    public void exitFilterMode(boolean restart) {
		filterMode = false;
        // A restart asks the document controller for a backup; this cast requires that controller
        // to be an AutoRecoverManager.
        if(restart) {
        	((AutoRecoverManager)application.getDocumentController()).setBackupRequested(true);
        }
        
        application.getUIStateManager().refresh();
    }

	/**
     * Invoked when a Kong window has been activated.
     */
    @Override
    public void kongWindowActivated(KongWindow kongWindow) {
    	// The registry is null until initUIState runs; each activation re-enables
    	// "PastableCondition" before the normal handling.
    	if(conditionRegistry != null) {
    		conditionRegistry.enable("PastableCondition");
    	}
    	super.kongWindowActivated(kongWindow);
    }
    
    ConditionRegistry getUIState() {
		return conditionRegistry;
	}

	@Override
	public ViewerContext getViewerContext() {
		// Null until initEditorUI runs, and null again after disposeEditorUI.
		return editorUI;
	}

	protected ToolbarModel createToolbarModel() {
		return createToolbar();
	}
}
