package com.tf.show.filter.htmlwriter;

import com.tf.drawing.Shape;
import com.tf.showviewer.doc.ShowDocument2;

import java.io.IOException;

/**
 * An interface to access  to a concrete page writer which is related to specific HTML framework.
 */
public interface PageWriter {
    /**
     * PageWriterFactory calls writePage once on each new writer before handing it out.
     */
    public void writePage(String fileName, HtmlWriterSettings options,
            ShowDocument2 doc, int slide, int slidePage, String footer);

    public void finish() throws IOException;

    public void writeShape(Shape shape);
}
