/*
 * Exports a presentation as blog HTML. write() works out the slide range from the settings and
 * writes a separate ".blog" header page. It then passes each slide in the range to a
 * SlideHtmlWriter together with one PageWriter from PageWriterFactory, and finishes that page
 * writer last. The shared writer is opened, filled and closed inside writeHeader before any slide
 * is written.
 */
package com.tf.show.filter.htmlwriter;

import java.io.IOException;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

import com.tf.common.manager.TextFormatter;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.doc.ShowDocument;

/**
 * Writes presentation slides in the blog HTML format.
 * 
 */
public class BlogHtmlWriter extends HtmlFilterBase {

	public BlogHtmlWriter() {
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public boolean write() throws IOException {
		ShowDocument showDoc = source.getDocument();
		HtmlWriterSettings settings = source.getSettings();
		int startPage = PageRange.getStartPage(settings);
		// The end page is exclusive because the loop below runs while i < lastPage.
		int lastPage = PageRange.getEndPage(settings, showDoc.getSlideCount());
		
		try {
			writeHeader();
		} catch (SAXException e1) {
			// Converts the SAXException to an IOException to fit the signature of write(); only
			// the message is kept, not the cause.
			throw new IOException(e1.getMessage());
		}
		
		PageWriterFactory pageWriterFactory = new PageWriterFactory(filesDir, settings, showDoc.getSlide(0), startPage, lastPage, getFilesUrlIfSet());

		PageWriter pageWriter = pageWriterFactory.createPageWriter();
		SlideHtmlWriter slideWriter = new SlideHtmlWriter(source, writer, filesDir, getFilesUrlIfSet());
		for (int i = startPage; i < lastPage; i++) {
			slideWriter.writeSlide(i, pageWriter);
		}
		// Runs only after every slide in the range has been written through this same page writer.
		pageWriter.finish();
		
		return true;
	}
	

	private void writeHeader() throws SAXException, IOException {
		HtmlWriterSettings settings =source.getSettings();
		// Names the header page after the output file, so "talk.html" gives "talk.blog". fileName
		// must contain ".html", or lastIndexOf returns -1 and substring throws.
		String j = fileName.substring(0, fileName.lastIndexOf(".html"))+".blog";
		writer.open(outputDir+j);
		
		String browser;
		AttributesImpl atts = new AttributesImpl();
		
		// Export type "Image" selects Firefox and every other type selects Internet Explorer; the
		// name fills BROWSERNAME in the second message.
		if (!settings.getExportType().equals("Image")) {
			browser = "Microsoft Internet Explorer";
			
		} else {
			browser = "Mozilla Firefox";
		}

		writer.startDocument();
		writer.startElement("html", null);
		writer.writeText("\n");
		writer.startElement("head", null);
		writer.writeText("\n");
		writer.startElement("title", null);
		writer.writeText("Presentation : " + j);
		writer.endElement("title");
		writer.writeText("\n");
		
		// getFilesUrl always includes the files folder, unlike getFilesUrlIfSet, so an empty
		// urlPrefix with "talk.html" still gives "talk.files/scriptBlog.js".
		j = "script src=\"" + getFilesUrl() + "scriptBlog.js"+"\"";
		writer.writeBare(j);
		writer.writeSlashed("script");
		writer.writeText("\n");
		writer.endElement("head");
		writer.writeText("\n");
		writer.writeText("\n");
		 
		
		atts.clear();
		atts.addAttribute("", "onload", "onload", "string", "start()");
		writer.startElement("body", atts);
		writer.writeText("\n");
		
		// "SlideImage" exports get only an empty link to the first page, with no message text.
		if (!settings.getExportType().equals("SlideImage")) {
			// the body text area create
			atts.clear();
			atts.addAttribute("", "face", "face", "string", "굴림");
			atts.addAttribute("", "size", "size", "string", "2");
			writer.startElement("font", atts);
			writer.writeText("\n");
			writer.startElement("p", null);
			writer.startElement("b", null);
			writer.writeText("\n");
			writer.startElement("br", null);
			writer.endElement("br");
			writer.writeText("\n");
			String startMsg = ResourceStrings.getString("IDS_MSG_HTMLFILTER_START1");
			writer.writeText(startMsg);
			writer.writeText("\n");
			writer.startElement("br", null);
			writer.endElement("br");
			writer.writeText("\n");
			startMsg = ResourceStrings.getString("IDS_MSG_HTMLFILTER_START2");
			startMsg = TextFormatter.replaceKeyword(startMsg, "BROWSERNAME", browser);
			writer.writeText(startMsg);
			writer.writeText("\n");
			writer.startElement("br", null);
			writer.endElement("br");
			writer.startElement("br", null);
			writer.endElement("br");
			writer.writeText("\n");
			writer.writeText("\n");
			writer.endElement("b");
			writer.endElement("p");
			writer.writeText("\n");
			writer.startElement("br", null);
			writer.endElement("br");
			writer.writeText("\n");
			writer.startElement("p", null);
			writer.startElement("b", null);
			writer.writeText("\n");
			startMsg = ResourceStrings.getString("IDS_MSG_HTMLFILTER_START3") + " ";
			writer.writeText(startMsg);
			
			// Points to "M0.blog" inside the files folder, for example "talk.files/M0.blog".
			j= getFilesUrl() + "M" + "0" + ".blog";
			writer.writeBare("a href=\""+j+"\"");
			startMsg = ResourceStrings.getString("IDS_MSG_HTMLFILTER_START4");
			writer.writeText(startMsg);
			writer.writeSlashed("a");
			
			writer.writeText("\n");
			writer.endElement("b");
			writer.endElement("p");
			writer.endElement("font");
		} else {
			
			j= getFilesUrl() + "M" + "0" + ".blog";
			writer.writeBare("a href=\""+j+"\"");
			writer.writeSlashed("a");
			
		}
		
		writer.writeText("\n");
		writer.writeText("\n");
		writer.endElement("body");
		writer.writeText("\n");
		writer.endElement("html");
		writer.endDocument();
		// Closes the header page, so the slide writers that follow start with the writer already
		// closed.
		writer.close();

	}

}
