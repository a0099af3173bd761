/*
 * Exports a show document as a popup-style HTML viewer made of several linked pages, all written
 * through the one shared writer field. Each private page method opens that writer on its own
 * target file and closes it before the next step opens another. write() computes the slide range
 * from the settings and then emits the entry page, the two-column frameset, the clickable slide
 * list, one content page per slide (delegated to SlideHtmlWriter with a single PageWriter) and,
 * last, a print page that stacks the content pages in iframes. The frameset, list and print page
 * refer to content pages only by file names built from zero-based slide indexes.
 */
package com.tf.show.filter.htmlwriter;

import java.io.IOException;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

import com.tf.showviewer.doc.ShowDocument;

/**
 * type
 * 	pop_viewer :
 * 	main frameset
 * 
 * 	pop_viewer_l :
 * 	left side tab view
 * 
 *	pop_viewer_content_i :
 *		slide view
 *
 *	pop_viewer_print :
 *		print page
 */


public class PopupViewerWriter extends HtmlFilterBase {

	public PopupViewerWriter() {
		super();
	}
	
	
	@Override
	public boolean write() throws IOException {
		// Only a SAXException leaves early, converted to an IOException; an IOException from any
		// step propagates unchanged. So whenever the method reaches its return, the value is true.
		boolean succeeded = true;
        
		ShowDocument document = source.getDocument();
    	HtmlWriterSettings settings = source.getSettings();

        // Every loop below treats the range as half-open. For start 2 and end 5, slides 2, 3 and 4
        // are written. An end at or below the start yields an empty list, an empty print table and
        // no content pages.
        int startPageIndex = PageRange.getStartIndex(settings);
        int endPageIndex   = PageRange.getEndIndex(settings, document.getSlideCount());
		
        // The steps must run one after another because they share the single writer: each one
        // opens its own file and closes it before returning.
        try {
        	writeIndex();
			writeFrameset(startPageIndex, settings);
        	writeLeftPanel(startPageIndex, endPageIndex, settings);
        	
            // create the page writer
            PageWriter pageWriter =
                new PageWriterFactory(filesDir, settings, document.getSlide(0), startPageIndex, endPageIndex, getFilesUrlIfSet()).createPageWriter();

            // distribute the slides to the slide writer
            SlideHtmlWriter slideWriter = new SlideHtmlWriter(source, writer, filesDir, getFilesUrlIfSet());
            // The PageWriter is built from the document's slide at index 0 whatever the start
            // index, and the same instance serves every slide in the loop. finish() runs once
            // after the last slide and is skipped if any slide throws.
            for (int i = startPageIndex; i < endPageIndex; i++)
                slideWriter.writePopupSlide(i, pageWriter);                   // use the page writer.

            // finalize the page writer.
            pageWriter.finish();
            
            // The print page comes after the content pages that its iframes load.
            writePrintPage(startPageIndex, endPageIndex, settings);
            
		} catch (SAXException e) {
			// Closing releases whatever file the failing step still had open. A failure while
			// closing is ignored so that the SAX error is the one the caller sees.
			try {
				writer.close();
			} catch (Exception closeError) {
				// The original failure is the one reported.
			}
			// Only the message is carried over; the SAXException is not attached as the cause.
			throw new IOException(e.getMessage());
		}
        
		return succeeded;
	}
    
    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    //                          PRIVATE METHODS
    //
    //////////////////////////////////////////////////////////////////////////////////////////////
    
    private void writeFrameset(int slideIdx, HtmlWriterSettings settings) throws IOException, SAXException {
		
		// Writes pop_viewer.html into filesDir. The entry page links to this same name, so both
		// places must change together.
		writer.open(filesDir + "pop_viewer.html");
		
		// One AttributesImpl is reused for every element and cleared before each new set, so
		// attributes from an earlier element never leak into the next.
		AttributesImpl attributes = new  AttributesImpl();
		
		writer.startDocument();
		
//    	<html>
		attributes.clear();
		writer.startElement("html",null);
		writer.writeText("\n");
		
//		<head>	
		writer.startElement("head",null);
		writer.writeText("\n");
		
//      <title>예시 :: 똑! 소리나는 예시 메일</title>
		writer.startElement("title",null);
		writer.writeText("예시 :: 똑! 소리나는 예시 메일");
		writer.endElement("title");
		writer.writeText("\n");
		
//        <link rel="stylesheet" type="text/css" href="http://mail.example/css/tohtml_common.css"/>
		attributes.clear();
		attributes.addAttribute("", "rel", "rel", "string", "stylesheet");
		attributes.addAttribute("", "type", "type", "string", "text/css");
		attributes.addAttribute("", "href", "href", "string", "http://mail.example/css/tohtml_common.css");
		writer.startElement("link",attributes);
		writer.endElement("link");
		writer.writeText("\n");

//        <link rel="stylesheet" type="text/css" href="http://mail.example/css/tohtml_layout.css"/>
		attributes.clear();
		attributes.addAttribute("", "rel", "rel", "string", "stylesheet");
		attributes.addAttribute("", "type", "type", "string", "text/css");
		attributes.addAttribute("", "href", "href", "string", "http://mail.example/css/tohtml_layout.css");
		writer.startElement("link",attributes);
		writer.endElement("link");
		writer.writeText("\n");
	
        
//    	</head>
		writer.endElement("head");
		writer.writeText("\n");
		
		writer.writeText("\n");
		
//		<frameset id="test" cols="175px, *" frameborder="0" border="0" framespacing="0">
		attributes.clear();
		attributes.addAttribute("", "id", "id", "string", "test");
		// The list frame is fixed at 175 pixels wide and the content frame takes the remaining
		// width.
		attributes.addAttribute("", "cols", "cols", "string", "175px, *");
		attributes.addAttribute("", "frameborder", "frameborder", "string", "0");
		attributes.addAttribute("", "border", "border", "string", "0");
		attributes.addAttribute("", "framespacing", "framespacing", "string", "0");
		writer.startElement("frameset",attributes);
		writer.writeText("\n");
		
//		    <frame src="pop_viewer_l.html" name="v_left" scrolling="auto" noresize="noresize" frameborder="no">
		attributes.clear();
		// Both frame sources carry the getFilesUrlIfSet() prefix, unlike the print page's iframes
		// further down.
		attributes.addAttribute("", "src", "src", "string", getFilesUrlIfSet() + "pop_viewer_l.html");
		attributes.addAttribute("", "name", "name", "string", "v_left");
		attributes.addAttribute("", "scrolling", "scrolling", "string", "auto");
		attributes.addAttribute("", "noresize", "noresize", "string", "noresize");
		attributes.addAttribute("", "frameborder", "frameborder", "string", "no");
		writer.writeText("\t");
		writer.startElement("frame",attributes);
		writer.writeText("\n");
		
//		    <frame src="pop_viewer_content_<slideIdx>.html" name="v_content" scrolling="no">
		attributes.clear();
		// slideIdx is the start index passed by write(), so the content frame opens on the range's
		// first slide; a start index of 3 loads pop_viewer_content_3.html.
		attributes.addAttribute("", "src", "src", "string", getFilesUrlIfSet()+"pop_viewer_content_"+slideIdx+".html");
		attributes.addAttribute("", "name", "name", "string", "v_content");
		attributes.addAttribute("", "scrolling", "scrolling", "string", "no");
		writer.writeText("\t");
		writer.startElement("frame",attributes);
		writer.writeText("\n");
		
//		</frameset>    
		writer.endElement("frameset");
		writer.writeText("\n");
		
		writer.writeText("\n");
		
//		</html>
		writer.endElement("html");

		// This page is closed at the end of the method rather than in a finally block. If a
		// SAXException occurs earlier, the close is left to the handler in write().
		writer.endDocument();
		writer.close();
	}

	private void writeLeftPanel(int startPageIndex, int endPageIndex, HtmlWriterSettings settings) throws IOException, SAXException {
		
		// Writes pop_viewer_l.html, the page the frameset loads into the frame named v_left.
		writer.open(filesDir + "pop_viewer_l.html");
		
		AttributesImpl attributes = new  AttributesImpl();
		
		writer.startDocument();
		
//		<html>
		attributes.clear();
		writer.startElement("html",null);
		writer.writeText("\n");
		
//		<head>	
		writer.startElement("head",null);
		writer.writeText("\n");
		
//      <title>예시 :: 똑! 소리나는 예시 메일</title>
		writer.startElement("title",null);
		writer.writeText("예시 :: 똑! 소리나는 예시 메일");
		writer.endElement("title");
		writer.writeText("\n");		

//      <link rel="stylesheet" type="text/css" href="http://mail.example/css/tohtml_common.css"/>
		attributes.clear();
		attributes.addAttribute("", "rel", "rel", "string", "stylesheet");
		attributes.addAttribute("", "type", "type", "string", "text/css");
		attributes.addAttribute("", "href", "href", "string", "http://mail.example/css/tohtml_common.css");
		writer.startElement("link",attributes);
		writer.endElement("link");
		writer.writeText("\n");
		
//      <link rel="stylesheet" type="text/css" href="http://mail.example/css/tohtml_layout.css"/>
		attributes.clear();
		attributes.addAttribute("", "rel", "rel", "string", "stylesheet");
		attributes.addAttribute("", "type", "type", "string", "text/css");
		attributes.addAttribute("", "href", "href", "string", "http://mail.example/css/tohtml_layout.css");
		writer.startElement("link",attributes);
		writer.endElement("link");
		writer.writeText("\n");
		
        attributes.clear();
        // The script element is written raw through writeBare and writeSlashed, using the URL from
        // getScriptUrl(). The handlers written below call setSlide, cursorOver and cursorOut, none
        // of which this page defines, so they depend on that script.
        String script_open = "script src=\"" + this.getScriptUrl() + "\"";
        writer.writeBare(script_open);
        writer.writeSlashed("script");
		writer.writeText("\n");
		writer.writeText("\n");
        
//		</head>
		writer.endElement("head");
		writer.writeText("\n");
		
		writer.writeText("\n");
		
//    	<body>
		attributes.clear();
		writer.startElement("body",attributes);
		writer.writeText("\n");
		
//		<div id="file_list">
		attributes.clear();
		attributes.addAttribute("", "id", "id", "string", "file_list");
		writer.startElement("div",attributes);
		writer.writeText("\n");
		
//		    <ul>
		writer.startElement("ul",null);
		writer.writeText("\n");
		
		// Writes one list entry per slide in the half-open range. Each entry's id and handlers
		// carry the zero-based index i, so the third slide of a range starting at 0 gets linkNo2
		// and setSlide(2).
		for (int i = startPageIndex; i < endPageIndex; i++) {
//			<li>
			writer.startElement("li",null);
			writer.writeText("\n");
			
//			<div class="on|default" id="linkNo<i>" OnClick="javascript:setSlide(<i>)">
		    attributes.clear();
		    // Only the range's first entry starts with class "on"; every other entry gets "default".
		    if (i == startPageIndex) {
		    	attributes.addAttribute("", "class", "class", "string", "on");
		    } else {
		    	attributes.addAttribute("", "class", "class", "string", "default");	
		    }
		    attributes.addAttribute("", "id", "id", "string", "linkNo" + i);
		    attributes.addAttribute("", "OnClick", "OnClick", "string", "javascript:setSlide("+i+")");
		    writer.startElement("div",attributes);
		    writer.writeText("\n");
		    
//			<span onMouseOver="javascript:cursorOver(<i>)" onMouseOut="javascript:cursorOut(<i>)">title</span>
		    attributes.clear();
		    attributes.addAttribute("", "onMouseOver", "onMouseOver", "string", "javascript:cursorOver("+i+")");
		    attributes.addAttribute("", "onMouseOut", "onMouseOut", "string", "javascript:cursorOut("+i+")");
		    writer.startElement("span",attributes);
		    // A null or empty title falls back to a one-based label: index 0 shows Slide 1 and
		    // index 4 shows Slide 5.
		    String slide_title = this.getSlideTitle(i);
		    if (slide_title != null && !slide_title.equals("")) {
		    	writer.writeText(slide_title);
		    } else {
				writer.writeText(("Slide " + (i+1)));	    	
		    }
		    writer.endElement("span");
		    writer.writeText("\n");
		    
//			</div>
		    writer.endElement("div");
		    writer.writeText("\n");
		    
//			</li>
		    writer.endElement("li");
		    writer.writeText("\n");
		}
		
//		    </ul>
		writer.endElement("ul");
		writer.writeText("\n");
		
//		</div>
		writer.endElement("div");
		writer.writeText("\n");
		
//    	</body>
		writer.endElement("body");
		writer.writeText("\n");
		
//    	</html>
		writer.endElement("html");
		   
		writer.close();
	}
	
	private void writePrintPage(int startPageIndex, int endPageIndex,
            HtmlWriterSettings settings) throws SAXException, IOException {

		// Writes pop_viewer_print.html, a single table with one row per slide in the range.
		writer.open(filesDir + "pop_viewer_print.html");
		
		AttributesImpl attributes = new  AttributesImpl();
		
		writer.startDocument();
		
//		<html>
		attributes.clear();
		writer.startElement("html",null);
		writer.writeText("\n");
		
//		<head>	
		writer.startElement("head",null);
		writer.writeText("\n");
		
//      <title>예시 :: 똑! 소리나는 예시 메일</title>
		writer.startElement("title",null);
		writer.writeText("예시 :: 똑! 소리나는 예시 메일");
		writer.endElement("title");
		writer.writeText("\n");

//      <link rel="stylesheet" type="text/css" href="http://mail.example/css/tohtml_common.css"/>
		attributes.clear();
		attributes.addAttribute("", "rel", "rel", "string", "stylesheet");
		attributes.addAttribute("", "type", "type", "string", "text/css");
		attributes.addAttribute("", "href", "href", "string", "http://mail.example/css/tohtml_common.css");
		writer.startElement("link",attributes);
		writer.endElement("link");
		writer.writeText("\n");
		
//      <link rel="stylesheet" type="text/css" href="http://mail.example/css/tohtml_layout.css"/>
		attributes.clear();
		attributes.addAttribute("", "rel", "rel", "string", "stylesheet");
		attributes.addAttribute("", "type", "type", "string", "text/css");
		attributes.addAttribute("", "href", "href", "string", "http://mail.example/css/tohtml_layout.css");
		writer.startElement("link",attributes);
		writer.endElement("link");
		writer.writeText("\n");
		
//		</head>
		writer.endElement("head");
		writer.writeText("\n");
		
		writer.writeText("\n");
		
//    	<body>
		attributes.clear();
		writer.startElement("body",attributes);
		writer.writeText("\n");

//        <table>
		writer.startElement("table",null);
		writer.writeText("\n");

    	// Each row embeds one content page in a 500 by 200 iframe. A range of 0 to 3 gives three
    	// rows loading pop_viewer_content_0, _1 and _2. All iframes share the name v_content, and
    	// their src has no files URL prefix, so it resolves against this page's own location.
    	for (int i = startPageIndex; i < endPageIndex; i++) {
//			<tr>
    		writer.startElement("tr",null);
    		writer.writeText("\n");
    			
//			<td>
    		writer.startElement("td",null);
    		writer.writeText("\n");
    		
//				<iframe name="v_content" src="pop_viewer_content_i.html" width="500" height="200" frameborder="0" scrolling="no"></iframe>
    		attributes.clear();
    		attributes.addAttribute("", "name", "name", "string", "v_content");
    		attributes.addAttribute("", "src", "src", "string", "pop_viewer_content_" + i + ".html");
    		attributes.addAttribute("", "width", "width", "string", "500");
    		attributes.addAttribute("", "height", "height","string", "200");
    		attributes.addAttribute("", "frameborder", "frameborder", "string", "0");	
    		attributes.addAttribute("", "scrolling", "scrolling", "string", "no");
    		writer.startElement("iframe",attributes);
    		writer.endElement("iframe");
    		writer.writeText("\n");
    		
//    		</td>
    		writer.endElement("td");
    		writer.writeText("\n");
    		
//    		</tr>
    		writer.endElement("tr");
    		writer.writeText("\n");
    	}
    	
		writer.writeText("\n");
    	
//    	</table>
		writer.endElement("table");
		writer.writeText("\n");
		
//    	</body>
		writer.endElement("body");
		writer.writeText("\n");
		
//    	</html>
		writer.endElement("html");
		
		writer.close();
    	
	}
    
    private void writeIndex() throws IOException, SAXException{
		// Unlike the other pages, the entry page goes to outputDir under the caller-chosen
		// fileName, which also appears in its title. It reaches the viewer files through
		// getFilesUrl() instead.
		writer.open(outputDir + fileName);
		
		AttributesImpl attributes = new  AttributesImpl();
		
		writer.startDocument();
		
//	    	<html>
		writer.startElement("html",null);
		writer.writeText("\n");
		
//	    		<head>
		writer.startElement("head",null);
		writer.writeText("\n");
		
//	    			<title>Examplesoft Show : untitled.html</title>
		writer.startElement("title",null);
		writer.writeText("Examplesoft Show : " + fileName);
		writer.endElement("title");
		
		writer.writeText("\n");
		
//	    			<script src="script.js"></script>
        String script_open = "script src=\"" + this.getFilesUrl() + "script.js" + "\"";
        writer.writeBare(script_open);
        writer.writeSlashed("script");
		writer.writeText("\n");
		
//	    		</head>
		writer.endElement("head");
		writer.writeText("\n");
		
		writer.writeText("\n");
		
//	    		<body onload="start()">
		attributes.clear();
		// start() is not defined in this page itself, so the onload handler relies on the
		// script.js included in the head.
		attributes.addAttribute("", "onload", "onload", "string", "start()");
		writer.startElement("body",attributes);		
		writer.writeText("\n");
		
		// The anchor to pop_viewer.html is written with nothing between its opening and closing
		// tags, and the div with id para is written empty.
		String linkToSlides = this.getFilesUrl() + "pop_viewer.html";
		writer.writeBare("a href=\"" + linkToSlides + "\"");
		writer.writeSlashed("a");
		
//	    			<font face="굴림" size="2">
		attributes.clear();
		attributes.addAttribute("", "face", "face", "string", "굴림");	
		attributes.addAttribute("", "size", "size", "string", "2");	
		writer.startElement("font",attributes);
		writer.writeText("\n");
		
//	    				<div id="para"></div>
		attributes.clear();
		attributes.addAttribute("", "id", "id", "string", "para");	
		writer.startElement("div",attributes);

		writer.endElement("div");
		
//	    			</font>
		writer.endElement("font");
		
		writer.writeText("\n");
		writer.writeText("\n");
		
//	    		</body>
		writer.endElement("body");
		writer.writeText("\n");
		
//	    	</html>
		writer.endElement("html");
		
		writer.endDocument();
		writer.close();
	}
}
