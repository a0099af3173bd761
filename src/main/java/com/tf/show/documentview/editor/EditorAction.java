/*
 * Base for editor actions that work on a DrawingEditor when finish is called, plus static entry
 * points that run each concrete task on the editor's background job manager. Each runXxxTask
 * method builds a task for the given editor, hands it to submitJobAndWait, and logs an
 * InterruptedException instead of throwing it, so callers return normally either way. parseHtml
 * turns an HTML string into the document elements collected by HtmlDocumentParser, using Tidy to
 * build the DOM first.
 */
package com.tf.show.documentview.editor;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.show.ShowEditorSupport;
import com.tf.show.common.AsyncJobManager;
import com.tf.show.common.Lifecycle;
import com.tf.show.documentview.editor.htmlparser.HtmlDocumentParser;
import com.tf.showviewer.doc.ShowDocument;

import java.awt.datatransfer.Transferable;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.tidy.Tidy;

public abstract class EditorAction implements Lifecycle {


    public static final int MAX_SIZE = 2048;

    public static final int DEFAULT_WIDTH = 340;
    
    public static final int DEFAULT_HEIGHT = 340;

        
	/**
	 * Editor the action works on; reset sets it to null, and the finish methods of the tasks read
	 * it, so finish must run before reset.
	 */
	protected DrawingEditor target;

    protected EditorAction( DrawingEditor target) {
        this.target = target;
    }

    public void start() {
    }
    
    public abstract void finish();

    public void reset() {
        target = null;
    }

    

    private static final AsyncJobManager getProgress( DrawingEditor target) {
        // The editor context's UI container manager is cast to ShowEditorSupport to reach its
        // background thread; any other implementation fails here with a ClassCastException.
        return ((ShowEditorSupport)target.getEditorPane().getEditorContext()
                .getUIContainerManager()).getBackgroundThread();
    }
    

    public static final void runSetupTask( DrawingEditor target) {
        
        try {
            
            getProgress( target).submitJobAndWait( new SetupTask( target));
            
        } catch ( InterruptedException e) {
            
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        
        }
        
    }


    public static final void runCopyTask( DrawingEditor target) {

        try {

            getProgress( target).submitJobAndWait( new ExportTask( target));
            
        } catch ( InterruptedException e) {
            
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        
        }
        
    }
    

    public static final void runPasteTask( DrawingEditor target) {

        try {

            getProgress( target).submitJobAndWait( new PasteTask( target));
            
        } catch ( InterruptedException e) {
            
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        
        }
        
    }
    

    public static final void runDropTask( DrawingEditor target, Transferable transferable) {

        try {

            // Drag and drop runs PasteAction with the dropped transferable, while runPasteTask
            // builds a PasteTask from the editor alone.
            getProgress( target).submitJobAndWait( new PasteAction( target, transferable));
            
        } catch ( InterruptedException e) {
            
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        
        }
        
    }


    public static final void runCutTask( DrawingEditor target) {

        try {

            getProgress( target).submitJobAndWait( new CutTask( target));
            
        } catch ( InterruptedException e) {
            
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        
        }
        
    }
    

    public static final void runSelectTask( DrawingEditor target) {

        try {

            // The select entry point runs ShapeUpdateTask.
            getProgress( target).submitJobAndWait( new ShapeUpdateTask( target));
            
        } catch ( InterruptedException e) {
            
            DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
        
        }
        
    }
    

    private static ArrayList htmlToList( ShowDocument doc, Object object) {
    	
    	Tidy tidy = new Tidy();
    	// The cast runs outside the try, so a non-String object throws to the caller; a null
    	// string fails inside the try and is only logged.
    	String html = (String)object;
    	Document doms = null;
    	
    	try {
			
    		ByteArrayInputStream inputStream = new ByteArrayInputStream( html.getBytes("UTF-8"));
    		// The input encoding matches the UTF-8 bytes produced above, so non-ASCII characters
    		// are decoded the way they were encoded.
    		tidy.setInputEncoding("UTF-8");

    		doms = tidy.parseDOM( inputStream, null);
			
    	} catch (Throwable e) {
    		DebugLog.log(DebugCategory.SHOW, e.getMessage(), e);
    	}
    	
        HtmlDocumentParser parser = new HtmlDocumentParser( doc);
        // Runs even when Tidy failed, in which case the parser receives a null DOM.
        parser.parse(doms);
        
        return parser.getElements();
    }

    static ArrayList parseHtml( ShowDocument doc, Object object) {
        return htmlToList( doc, object);
    }


}
