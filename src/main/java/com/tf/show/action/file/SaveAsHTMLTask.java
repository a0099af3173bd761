package com.tf.show.action.file;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.io.custom.CustomIOException;
import com.tf.show.filter.htmlwriter.HtmlWriter;
import com.tf.showviewer.IShowApplication;
import com.tf.showviewer.action.file.PublishTask;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.filter.event.FilterEventType;
import com.tf.showviewer.filter.event.FilterProgressEvent;
import com.tf.showviewer.filter.event.FilterProgressListener;
import com.tf.showviewer.util.ShowUtil;

import java.awt.Component;
import java.awt.print.Book;

import javax.swing.SwingUtilities;

/**
 * HTML Export for ShowDoc.
 * <br>
 * 
 * 
 * @see PublishTask
 */
public class SaveAsHTMLTask extends PublishTask {

    /**
     * Constructor.
     */
    protected SaveAsHTMLTask(IShowApplication app, int[] slideNumbers, final String filePath) {
        super(app, slideNumbers, filePath);
    }
    
    /**
     * Does export the file as HTML format.
     * 
     * @return the result code: 101 on success, 103 when the writer fails, 105 on an exception.
     * @throws Exception Cannot process a input.
     */
    @Override
    protected Integer publish() throws Exception {
        // Check publishable:
        if (isPublishable() == false) {
            // An unpublishable state is reported by throwing, not by a result code.
            DebugLog.warn(DebugCategory.SHOW, "It's not publishable state."); //$NON-NLS-1$
            throw new Exception("It's not publishable state."); //$NON-NLS-1$
        }
        
        // Split file path
        String pathnArr[] = ShowUtil.splitPath(filePath);
        // splitPath gives the directory at index 0 and the file name at index 1.
        String path = pathnArr[0];
        String name = pathnArr[1];

        // Prepare writer
        HtmlWriter writer = new HtmlWriter(application, path, name);
        FilterProgressHandler progressHandler = new FilterProgressHandler();
        writer.addProgressListener(progressHandler);

        // write
        int resultValue = 101;
        // A writer exception becomes result 105 with a message shown later; the progress listener
        // is removed in every case.
        try {
            if (writer.write()) {
                resultValue = 101;
            } else {
                resultValue = 103;
            }
        } catch (Exception e) {
            DebugLog.error(DebugCategory.SHOW, e.getMessage(), e);
            
            // invokeLater opens the failure message on the event dispatch thread.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {

                    ShowUtil.showMessage((Component) application, ShowUtil.getTitle(), 
                                        ResourceStrings.getString("IDS_EXPORTMSG_FAILTOSAVEHTML"), -1, -1);
                }
            });
            
            resultValue = 105;
        } finally {
            // remove handler
            writer.removeProgressListener(progressHandler);
        }
        
        return resultValue;
    }
    
    @Override
    protected Integer publishBook(Book book) throws CustomIOException {
        // HTML export writes through HtmlWriter, so this book path returns null.
        return null;
    }

    /**
     * Creates a new task that exports the document as HTML format.
     */
    public final static PublishTask createTask(IShowApplication app, final String filePath) {
        // No slide numbers are passed.
        return new SaveAsHTMLTask(app, null, filePath);
    }

    /**
     * Progress Handler for HTML Filter.
     */
    private class FilterProgressHandler implements FilterProgressListener {

        public void progressChanged(FilterProgressEvent event) {
            
            Float progress = computeProgress(event);
            
            // update status
            if (progress.isNaN() == false) {
                // NaN marks events that carry no progress; they leave the progress unchanged.
                setProgress(progress.floatValue());
            }
        }
        
        /**
         * Returns the progress value.
         */
        private Float computeProgress(FilterProgressEvent event) {
            Float progress = Float.NaN;
            FilterEventType eventType = event.getType();
            
            switch (eventType) {
                case PRESENTATION:
                    // NOTE magic number 0.01f: * NOT 0%
                    progress = 0.01f;
                    break;
                // Maps slides into 0.01 to 1.0, e.g. slide 5 of 10 gives 0.01 + 0.99 * 5 / 10 =
                // 0.505. The multiplication comes first, so the division is done in float and is
                // not truncated; a total of 0 yields NaN or infinity rather than an exception.
                case SLIDE:
                    // NOTE magic number 0.01f, 0.99f: * NOT 0%, NOT 100%
                    progress = 0.01f + 0.99f * 
                                    event.getCurrent() / 
                                    event.getTotal(); 
                    break;
                default:
                    break;
            }
            
            return progress;
        }
    }
}
