package com.tf.show.filter.htmlwriter;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.io.XFile;
import com.tf.showviewer.text.TextRangeException;
import com.tf.showviewer.text.TextTransferData;

import java.io.IOException;

/**
 * This class contains common variables and functions for presentation HTML filters.
 *
 */
public abstract class HtmlFilterBase {
    
    /// The export source
    protected HtmlExportSource source;
    
    protected String outputDir;
    
    protected String fileName;
    
    protected String filesDir;
    
    /// The base URL
    protected String urlPrefix;
    
    /// The MarkupWriter
    protected MarkupWriter writer;
    
    //===========================================================================
    // Lifecycle
    //===========================================================================
    
    /**
     * Constructor.
     */
    public HtmlFilterBase() {
    }

    
    //===========================================================================
    // Functions
    //===========================================================================

    /**
     * Initializes the filter.
     * 
     * @param source The export source
     * @param outputDir The output directory
     * @param fileName The output file name
     * @param urlPrefix The base URL
     */
    public void initialize(HtmlExportSource source, String outputDir, String fileName, String urlPrefix) {
        this.source = source;
        this.outputDir = new XFile(outputDir).getAbsolutePath();
        if (!this.outputDir.endsWith("/") && !this.outputDir.endsWith("\\")) {
            this.outputDir += "/";
        }
        this.fileName = fileName;
        this.urlPrefix = urlPrefix;
        
        String filesDir = prepareFilesDir(source.getSettings(),this.outputDir, fileName);
        
        this.filesDir = new XFile(filesDir).getAbsolutePath();
        if (!this.filesDir.endsWith("/") && !this.filesDir.endsWith("\\") ) {
        	this.filesDir += "/";
        }
        
        this.writer = source.getWriter();
    }
    
    /**
     * Writes the HTML.
     * 
     * @return true, if successful
     * @throws IOException
     */
    abstract public boolean write() throws IOException;
    
    /**
     * Returns a slide's title.
     *
     * @param idx A slide index
     * @return A slide title, shortened if longer than 40 characters
     */
    protected String getSlideTitle(int idx){
        String title = null;
        TextTransferData titleText = source.getDocument().getSlide(idx).getShapeText(0);

        if(titleText == null){
            return null;
        }

        try{
            title = titleText.getText(0, titleText.getLength());
            title = title.replace('\u000b', '\n'); // Replace vertical tabs (soft line breaks) with newlines
        }catch(TextRangeException te){
            DebugLog.log(DebugCategory.SHOW, te.getMessage(), te);
        }

        if(title != null && title.length() > 40){
            String buf = title.substring(0, 38);
            title = buf + " ..";
        }
			
        return title;
    }
    
    /**
     * Returns the *.files directory's URL.
     * @return The *.files directory's URL
     */
    protected String getFilesUrl() {
	StringBuffer buf = new StringBuffer();
	int dotIdx = fileName.lastIndexOf('.');
	buf.append(fileName.substring(0, dotIdx));
	buf.append(".files/");
	return urlPrefix + buf.toString();
    }
     
    protected String getFilesUrlIfSet(){
	if(urlPrefix.equals("")){
            return "";	
	}
		
        StringBuffer buffer = new StringBuffer();
        int dotIdx = fileName.lastIndexOf('.');
        buffer.append(fileName.substring(0, dotIdx));
        buffer.append(".files/");
        
        return urlPrefix + buffer;
    }

    
    /**
     * Returns the script URL.
     * @return The script URL
     */
    protected String getScriptUrl() {
	return getFilesUrlIfSet() + "script.js";
    }

	

    private String prepareFilesDir(HtmlWriterSettings settings, String outputDir,
            String fileName) {
    	   	
        int dotIdx = fileName.lastIndexOf('.');
        StringBuffer buf = new StringBuffer();
		
        buf.append(outputDir);
        buf.append(fileName.substring(0, dotIdx));
        buf.append(".files/");

        XFile dir = new XFile(buf.toString());
        
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
        	// the files folder already exists. with the default layout, delete its contents.
            if (settings.getFrameLayout().equals("default")) {
            	String[] fileNames = dir.list();
            	for(int i = 0; i < fileNames.length; i++) {
            		new XFile(buf.toString() + fileNames[i]).delete();
            	}
            }
        }
 				
        String filesDir = dir.getAbsolutePath();
        
        return filesDir;
    }
		
    protected String getBaseName() {
        int dotIdx = fileName.lastIndexOf('.');
        return fileName.substring(0, dotIdx);
    }
	
    protected String getFilesUrlPrefix() {
        return urlPrefix + getBaseName() + ".files/";
    }
}
