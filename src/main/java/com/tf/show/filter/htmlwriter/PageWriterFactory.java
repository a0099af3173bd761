/*
 * Holds the parameters for one HTML page and creates the page writer chosen by the frame layout
 * setting. createPageWriter picks an implementation by layout name, has it write the page at once
 * with the stored file name, settings, document, slide, page and footer, and then returns it to
 * the caller.
 */
package com.tf.show.filter.htmlwriter;

import com.tf.showviewer.doc.ShowDocument2;

public class PageWriterFactory {
    private HtmlWriterSettings options;
    private String name;
    protected ShowDocument2 document;
    protected int slideIndex;
    protected int pageIndex;
    protected String footer = null;
    
    public PageWriterFactory (String fileName, HtmlWriterSettings options, ShowDocument2 oldDoc,
            int currentSlide, int currentPage, String footer) {
        init(fileName, options, oldDoc, currentSlide, currentPage, footer);
    }
    
    private void init(String fileName, HtmlWriterSettings options,
            ShowDocument2 oldDoc, int currentSlide, int currentPage, String footer) {
        this.name = fileName;
        this.options = options;
        this.document = oldDoc;
        this.slideIndex = currentSlide;
        this.pageIndex = currentPage;
        this.footer = footer;
    }
    
    /**
     * Each call builds a new writer and writes the page again. The layout string must not be null,
     * because equals is called on it.
     */
    public PageWriter createPageWriter() {
        PageWriter pageWriter = null;

        String layout = options.getFrameLayout();

        // "nos" and "ndx" share one writer; any name not listed here falls through to
        // DefaultPageWriter.
        if (layout.equals("nos")
                || layout.equals("ndx")) {
            pageWriter = new NosPageWriter();
        } else if (layout.equals("blog")) {
            pageWriter = new BlogPageWriter();
        } else if (layout.equals("nhn")) {
            pageWriter = new PortalPageWriter();
        } else if (layout.equals("tfoutline")) {
            pageWriter = new OutlinePageWriter();
        } else if (layout.equals("tfblog")) {
            pageWriter = new ExtendedBlogPageWriter();
        } else {
            pageWriter = new DefaultPageWriter();
        }
        // The page is written here, before the caller receives the writer.
        pageWriter.writePage(name, options, document, slideIndex, pageIndex,
                footer);
        return pageWriter;
    }
}
