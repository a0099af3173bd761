package com.tf.show.filter.htmlwriter;

import java.io.IOException;

import org.xml.sax.SAXException;

import com.tf.showviewer.doc.ShowDocument;

/**
 * HtmlWriter for alternative layout.
 */
public class AltSlideHtmlWriter extends SlideHtmlWriter2 {

    /**
     * Construct an AltSlideHtmlWriter object.
     */
    public AltSlideHtmlWriter() {
        super();
    }

    /**
     * Same page sequence as SlideHtmlWriter2.write(), but a SAX error from a slide reaches the
     * outer handler. Either way the remaining slides and pageWriter.finish() are skipped, and the
     * IOException carries only the message.
     */
    @Override
    public boolean write() throws IOException {
        // This filter always return true.
        boolean succeeded = true;
        
        ShowDocument document = source.getDocument();
        HtmlWriterSettings settings = source.getSettings();

        int startPageIndex = PageRange.getStartIndex(settings);
        int endPageIndex   = PageRange.getEndIndex(settings, document.getSlideCount());
        
        try {
            // output the initial page.
            writeStartPage();
            
            writeMFrameset(startPageIndex, settings);
            writeMTab(startPageIndex, endPageIndex, settings);
            
            // create the page writer
            PageWriter pageWriter =
                new PageWriterFactory(filesDir, settings, document.getSlide(0), startPageIndex, endPageIndex, getFilesUrlIfSet()).createPageWriter();
            
            // distribute the slides to the slide writer
            SlideHtmlWriter s = new SlideHtmlWriter(source, writer, filesDir, getFilesUrlIfSet());
            for (int i = startPageIndex; i < endPageIndex; i++)
                s.writeSlide(i, pageWriter);                   // use the page writer.

            // finalize the page writer.
            pageWriter.finish();

        } catch (SAXException e) {
            try {
                writer.close();
            } catch (Exception closeError) {
                // The original failure is the one reported.
            }
            throw new IOException(e.getMessage());
        }

        return succeeded;
    }
    

}
