/*
 * The editing application built on ShowViewer. init creates a ShowEditorSupport, the viewer helper
 * and the slide show, loads the filter handler's document under a new auto-recover manager,
 * applies the filter, installs a drop target and registers with ShowDocumentManager. dispose takes
 * this apart and can end the JVM. Toolbars are addressed by string name: buildToolbarNames lists
 * the ones on offer, findToolBar maps a name to the EditorBasePane's toolbar, and setUISelected
 * maps a name to an integer mask. EditorFloatableFactory reaches the private helpers through
 * lookupToolBar and listToolbarNames.
 */
package com.tf.show;

import com.tf.common.api.IDocument;
import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.kong.layout.FloatableComponentFactory;
import com.tf.common.kong.layout.LayoutProperty;
import com.tf.common.manager.ApplicationManager;
import com.tf.show.api.ShowDocumentApi;
import com.tf.show.common.AutoRecoverManager;
import com.tf.show.text.ShowTextBlock;
import com.tf.show.ui.EditorBasePane;
import com.tf.show.undo.ShowUndoManager;
import com.tf.showviewer.ShowDocumentManager;
import com.tf.showviewer.ShowViewer;
import com.tf.showviewer.ViewerFactory;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.filter.FilterHandler;
import com.tf.showviewer.filter.exception.FilterException;
import com.tf.showviewer.slideshow.xshow.XShowSlideShow;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JToolBar;

public class ShowEditor extends ShowViewer implements ShowEditorContext {

    /** the serial version UID of this class */
    private static final long serialVersionUID = 1L;
    
	/**
	 * Created on the first getDocument call and reused after that.
	 */
	private ShowDocumentApi document;

    /**
     * Initialization
     */
    protected void init() {
        // support has to be assigned first, because viewerHelper, getEditorUI and the filter
        // handler below all read it.
        support = new ShowEditorSupport(this);

	       ((ShowEditorSupport)support).initApplication();

        viewerHelper = ViewerFactory.create(support.getShowBase());
        slideShow = new XShowSlideShow(this);
        
        // Open the document if there is one
        try {
            FilterHandler filterHander = support.getFilterHandler();
            // setShowDocument replaces autoRecoverManager, so the setReady call below acts on the
            // manager for this document.
            setShowDocument(filterHander.getShowDocument());
            
            // notify the init() method was finished to AutoRecoverManager.
            autoRecoverManager.setReady(true);
            
            // The filter handler receives a copy of the pane model's items before apply runs.
            filterHander.setItems(new ArrayList(getIBasePane().getPaneModel().getItems()));
            filterHander.apply();
        } catch (FilterException e) {
        	DebugLog.error(DebugCategory.SHOW, e.getMessage(), e);
        }
        
        // register DropTarget
        setDropTarget(new DropTarget(ShowEditor.this, DnDConstants.ACTION_COPY_OR_MOVE, this));
        
        ShowDocumentManager.getInstance().register(this);
        ((EditorBasePane)support.getViewerContext()).setDefaultMode(ShowDocumentManager.getInstance().getSettings().getDefaultMode());
    }

    /**
     * Dispose.
     */
    protected void dispose() {
        
        DebugLog.trace(DebugCategory.SHOW, "ShowEditor initialization");
        
        // The document is closed and the UI released while support still exists, because
        // getEditorUI reads support; support is nulled only after that.
        prepareClose();
        closeShowDocument();
        getEditorUI().release();
        slideShow.stop(); // a running show ends with its editor, as it did when closing the editor ended the process
        slideShow = null;
        support.dispose();
	       support = null;
	       
        // clear the state of floatable container.
        getLayoutProperty().clear();
        
	       removeAllFloatableContainer();
	       
        DebugLog.info(DebugCategory.SHOW, "closeShowApplication " + getClass().getName());

        // The JVM exits only for a standalone, non-embedded process when its last window closes. In
        // an embedded host, or while other windows are open, it just logs.
        if(!ApplicationManager.isEmbedded() && ApplicationManager.isStandalone() && ShowDocumentManager.getInstance().getInstanceCount() == 0){
            System.exit(0);
        }
        else {
            DebugLog.info(DebugCategory.SHOW, "DESTORY " + getClass().getName() + " CLOSED ===");
        }
    }
    
    public void setShowDocument(ShowDocument showDocument) {
    	// Each loaded document gets a new AutoRecoverManager, and the undo history is cleared so
    	// earlier edits cannot be undone into this document.
    	autoRecoverManager = new AutoRecoverManager(this, showDocument);
        getEditorUI().loadDocument();
        ((ShowEditorSupport)support).clearUndoHistory();
    }
    
    /**
     * Marks the status of the toolbar
     */
    public void setUISelected(String uid, boolean b) {
        // A name with no mask here, such as "Shadow", leaves mask null and changes nothing. For
        // example, "Table" becomes mask 49 and is passed on to the int overload.
        Integer mask = null;
        if(uid.equals("Standard"))
            mask = 47;
        else if(uid.equals("Formatting"))
            mask = 48;
        else if(uid.equals("Table"))
            mask = 49;
        else if(uid.equals("Drawing"))
            mask = 50;
        else if(uid.equals("Picture"))
            mask = 51;
        
        if (mask != null)
            setUISelected(mask.intValue(), b);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setUISelected(int mask, boolean b) {
    	super.setUISelected(mask, b);
        // The superclass state is always updated; the toolbar visibility follows only once the
        // editor UI exists.
        if(getEditorUI() != null)
        	getEditorUI().setToolBarVisible(mask, b);
    }

    /**
     * @return the ShowUI
     */
    public EditorBasePane getEditorUI() {
        return (EditorBasePane) support.getViewerContext();
    }

    /**
     * Returns the undo manager.
     */
    public ShowUndoManager getUndoManager(){
        return ((ShowEditorSupport)support).getUndoManager();
    }

    public boolean isViewerMode() {
        // Always false; this application runs as an editor.
        return false;
    }

    @Override
    public IDocument open(String path) {
        super.open(path);
        
        // With no path, the window title comes from ShowDocumentManager for this editor.
        if(path == null) {
            setDocumentTitle(ShowDocumentManager.getInstance().getTitle(this));
        }
        // The conditions are evaluated once for the document shown, so every action starts in its state.
        getUIStateManager().update();
        return getDocument();
    }
    
    public IDocument getDocument() {
    	if(document == null) {
    		document = new ShowDocumentApi(this);
    	}
        return document;
    }

	@Override
	public JComponent getDefaultFocusOwner() {
		// While a text block is being edited, default focus goes to its text component; otherwise
		// the superclass decides.
		ShowTextBlock block = getEditorUI().getDrawingContext().getEditingTextBlock();
		if(block!=null) {
			return block.getTextComponent();
		} else {
			return super.getDefaultFocusOwner();
		}
	}
    private List buildToolbarNames() {
        // Three toolbars are always listed. Limited mode leaves out Standard, Table and Shadow, so
        // they get no floatable key. "SlideMaster" is never listed, although findToolBar knows
        // that name.
        ArrayList toolbarNames = new ArrayList();
        
        toolbarNames.add("Formatting");
        toolbarNames.add("Drawing");
        toolbarNames.add("Picture");

        if (!ApplicationManager.isLimitedMode()) {
            toolbarNames.add("Standard");
            toolbarNames.add("Table");
            toolbarNames.add("Shadow");
        }
        
        return toolbarNames;
    }
    
    private JToolBar findToolBar(String toolbarName) {
        // Names without a branch below return null.
        JToolBar toolbar = null;
        if (toolbarName.equals("Standard"))
            toolbar = getEditorUI().getStandardToolBar();
        else if (toolbarName.equals("Formatting"))
            toolbar = getEditorUI().getFormattingToolBar();
        else if (toolbarName.equals("Table"))
            toolbar = getEditorUI().getTableToolBar();
        else if (toolbarName.equals("Drawing"))
            toolbar = getEditorUI().getDrawingToolBar();
        else if (toolbarName.equals("SlideMaster"))
            toolbar = getEditorUI().getSlideMasterToolBar();
        else if (toolbarName.equals("Picture"))
            toolbar = getEditorUI().getPictureToolBar();
        else if (toolbarName.equals("Shadow"))
            toolbar = getEditorUI().getShadowToolBar();
            
        return toolbar;
    }
    
    /**
     * Creates the factory for the floatable toolbars of this editor.
     * @return a FloatableComponentFactory instance for this editor.
     */
    protected FloatableComponentFactory getFloatableComponentFactory() {
        return new EditorFloatableFactory(this);
    }
        
    /**
     * Initialize the floatable components.
     */
    @Override
    protected void initFloatableComponentContainer() {
        super.initFloatableComponentContainer();

        // Apply the stored visibility of each toolbar.
        LayoutProperty layoutProperty = getLayoutProperty();
        // Each name buildToolbarNames can return has a branch in findToolBar.
        List names = buildToolbarNames();
        for(Iterator itr=names.iterator(); itr.hasNext();) {
            String name = (String)itr.next();
            JToolBar toolbar = findToolBar(name);
            // Visibility is read from the layout property under key 3 and the toolbar's name.
            toolbar.setVisible(layoutProperty.isVisible(3, name));
        }
    }    

    // Gives EditorFloatableFactory access to the toolbars.
    static JToolBar lookupToolBar(ShowEditor editor, String toolbarName) {
        // These static helpers exist because EditorFloatableFactory cannot call the private
        // findToolBar and buildToolbarNames directly.
        return editor.findToolBar(toolbarName);
    }

    static List listToolbarNames(ShowEditor editor) {
        return editor.buildToolbarNames();
    }
}
