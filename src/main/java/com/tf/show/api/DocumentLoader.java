package com.tf.show.api;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.io.DocumentInputStream;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.filter.DocumentFilter;
import com.tf.showviewer.filter.FilterFactory;
import com.tf.showviewer.filter.exception.FilterException;
import com.tf.showviewer.filter.exception.FilterIOException;

import java.io.IOException;

/**
 * Loads show documents from files or streams.
 */
public class DocumentLoader {
    /**
     * Loads <code>ShowDocument</code> depending on the file name.
     * 
     * @param filename
     * The filename of document.
     * @return a <code>ShowDocument</code>.
     * @throws FilterException
     * The exception while failed to filter the document.
     */
    public static ShowDocument loadFile(String filename) throws FilterException {
        ShowDocument doc = null;
        DocumentInputStream fileInput = null;
        // A null filename returns null without opening any stream.
        if (filename != null) {
            try {
                fileInput = XFUtil.openInputStream(new XFile(filename));
                doc = loadDocument(fileInput, filename);
            } catch (IOException e) {
                // IOExceptions are wrapped so callers see only FilterException types.
                throw new FilterIOException(e);
            } finally {
                if (fileInput != null) {
                    // A failure to close also throws FilterIOException, and it replaces any
                    // exception already leaving the try block.
                    try {
                        fileInput.close();
                    } catch (IOException e) {
                        throw new FilterIOException();
                    }
                }
            }
        }
        return doc;
    }

    /**
     * Loads <code>ShowDocument</code> depending on the stream.
     * 
     * @param in
     * The input stream.
     * @return a <code>ShowDocument</code>.
     * @throws FilterException
     * The exception while failed to filter the document.
     */
    public static ShowDocument loadStream(DocumentInputStream in)
            throws FilterException {
        // A null path is passed to the filter factory, since a stream has no filename.
        ShowDocument doc = loadDocument(in, null);
        return doc;
    }

    /**
     * Loads <code>ShowDocument</code> depending on the stream.
     * 
     * @param input
     * The input stream.
     * @param path
     * The filename.
     * @return a <code>ShowDocument</code>.
     * @throws FilterException
     * The exception while failed to filter the document. 
     */
    private static ShowDocument loadDocument(DocumentInputStream input, String path)
            throws FilterException {
        ShowDocument doc = null;
        // A null input yields a null document without creating a filter.
        if (input != null) {
            // creating a instance of filter for select the document.
            DocumentFilter f = FilterFactory.createFilter(input, path);

            doc = f.load(input);

            try {
                // If load returned null, the NullPointerException here is caught as well, and null
                // is returned.
                doc.setDocumentProperties(f.getDocumentProperties());
            } catch (Exception exc) {
                DebugLog.debug(DebugCategory.SHOW, "Failed to load document properties caused by:");
                DebugLog.debug(DebugCategory.SHOW, exc.getMessage(), exc);
                // Ignore exceptions on loading document properties.
            }
        }
        return doc;
    }
}
