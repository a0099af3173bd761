/*
 * Exports a show document as a framed HTML presentation. It writes an entry page to outputDir and,
 * in filesDir, a two-column frameset (M.html), an outline list (MTab.html) and one page per slide
 * produced by SlideHtmlWriter. All pages go through the inherited writer field; each protected
 * page method opens its own file and closes it in a finally block, so the methods run one after
 * another and never share an open file. write() calls them in the order entry page, frameset,
 * outline, slides, and AltSlideHtmlWriter reuses the three protected page writers unchanged.
 */
package com.tf.show.filter.htmlwriter;

import java.io.IOException;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

import com.tf.common.manager.StringUtil;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.doc.ShowDocument;

public class SlideHtmlWriter2 extends HtmlFilterBase {

    /**
     * Construct a SlideHtmlWriter2 object.
     */
    public SlideHtmlWriter2() {
        super();
    }
    
    @Override
    public boolean write() throws IOException {
        // This filter always return true.
        boolean succeeded = true;
        
        ShowDocument document = source.getDocument();
        HtmlWriterSettings settings = source.getSettings();

        // The half-open range drives both the outline rows and the slide loop. For start 1 and end
        // 4, the outline shows the numbers 2, 3 and 4, and pages are written for indexes 1, 2 and
        // 3.
        int startPageIndex = PageRange.getStartIndex(settings);
        int endPageIndex   = PageRange.getEndIndex(settings, document.getSlideCount());
        
        // A SAXException from any page becomes an IOException after the writer is closed; an
        // IOException passes through unchanged. Completing the block always returns true.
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
            // One PageWriter, built with the document's slide at index 0 whatever the start index,
            // serves every slide. finish() runs once after the loop and is skipped if any slide
            // throws.
            for (int i = startPageIndex; i < endPageIndex; i++)
                s.writeSlide(i, pageWriter);    // use the page writer.
            // finalize the page writer.
            pageWriter.finish();

        } catch (SAXException e) {
            // A failure while closing is swallowed so the SAX error is what the caller sees, and
            // only that error's message survives in the new IOException.
            try {
                writer.close();
            } catch (Exception closeError) {
                // The original failure is the one reported.
            }
            throw new IOException(e.getMessage());
        }

        return succeeded;
    }
    
    
	protected void writeStartPage() throws IOException, SAXException {
		HtmlWriterSettings settings = source.getSettings();

		// Writes the entry page to outputDir under fileName. The try/finally closes the writer
		// whether or not a later step throws, including the NullPointerException that a null
		// export type would raise in the equals checks below.
		writer.open(outputDir + fileName);
		try {
		
		AttributesImpl attributes = new  AttributesImpl();
		
		// The name chosen next is used only in the instruction text of the non-SlideImage branch.
		// "SlideImage" is not equal to "Image", so that type takes the first name but never prints
		// it.
		String browser;

        
        // getExportType() must not be null here or in the check below. Any type other than "Image"
        // selects the first name.
        if (!settings.getExportType().equals("Image")) {
        	browser = "Microsoft Internet Explorer";
        } else {
        	browser = "Mozilla Firefox";
        }
			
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
		attributes.addAttribute("", "onload", "onload", "string", "start()");
		writer.startElement("body",attributes);		
		writer.writeText("\n");

        // For the SlideImage export type the body holds only an empty link to M.html. Every other
        // type gets the instruction block built from four resource strings.
        if (!settings.getExportType().equals("SlideImage")) {
//	    			<font face="굴림" size="2">
            attributes.clear();
            attributes.addAttribute("", "face", "face", "string", "굴림");	
            attributes.addAttribute("", "size", "size", "string", "2");	
            writer.startElement("font",attributes);
            writer.writeText("\n");
            
//	    				<p><b>
            writer.startElement("p",null);
            writer.startElement("b",null);
            writer.writeText("\n");
            
//	    				<br></br>
            writer.startElement("br",null);
            writer.endElement("br");
            writer.writeText("\n");
            
            String start1 = ResourceStrings.getString("IDS_MSG_HTMLFILTER_START1");
            writer.writeText(start1);
            writer.writeText("\n");
            
//	    				<br></br>
            writer.startElement("br",null);
            writer.endElement("br");
            writer.writeText("\n");
            
            // message naming the browser
            String start2 = ResourceStrings.getString("IDS_MSG_HTMLFILTER_START2");
            // The BROWSERNAME placeholder in the resource text is replaced with the name chosen
            // above.
            start2 = StringUtil.replace(start2, "BROWSERNAME", browser);
            writer.writeText(start2);
            writer.writeText("\n");
            
//	    				<br></br><br></br>
            writer.startElement("br",null);
            writer.endElement("br");
            writer.startElement("br",null);
            writer.endElement("br");
            writer.writeText("\n");
            
            writer.writeText("\n");
            
//	    				</b></p>
            writer.endElement("b");
            writer.endElement("p");
            writer.writeText("\n");
            
//	    				<br></br>
            writer.startElement("br",null);
            writer.endElement("br");
            writer.writeText("\n");
            
//	    				<p><b>
            writer.startElement("p",null);
            writer.startElement("b",null);
            writer.writeText("\n");
            
            // START3 gets a trailing space so that the link text from START4, which follows inside
            // the anchor, stays separated from it. The anchor points at M.html under
            // getFilesUrl().
            String start3 = ResourceStrings.getString("IDS_MSG_HTMLFILTER_START3") + " ";
            writer.writeText(start3);
            
            String linkToSlides = getFilesUrl() + "M.html";
            
            writer.writeBare("a href=\"" + linkToSlides + "\"");
            String start4 = ResourceStrings.getString("IDS_MSG_HTMLFILTER_START4");
            writer.writeText(start4);
            
            writer.writeSlashed("a");
            
            writer.writeText("\n");
            writer.endElement("b");
            writer.endElement("p");
//	    			</font>
            writer.endElement("font");
        } else {

            String linkToSlides = getFilesUrl() + "M.html";
            writer.writeBare("a href=\"" + linkToSlides + "\"");
            writer.writeSlashed("a");
        }
        writer.writeText("\n");
		
		writer.writeText("\n");
		
//	    		</body>
		writer.endElement("body");
		writer.writeText("\n");
		
//	    	</html>
		writer.endElement("html");
		
		// endDocument runs inside the try, so the writer is still closed by the finally block if
		// it throws.
		writer.endDocument();
		} finally {
			writer.close();
		}
	}

	protected void writeMTab(int startPageIndex, int endPageIndex, HtmlWriterSettings settings) throws IOException, SAXException {
		// Writes the outline frame MTab.html, which M.html loads into the frame named Outline. Its
		// cells call setSlide(i) and its body calls LoadOutline() on load; neither is defined in
		// this page, so both depend on the script included from getScriptUrl().
		writer.open(filesDir + "MTab.html");
		try {
		
		// One AttributesImpl is reused and cleared before each element, so no attribute from a
		// previous element carries over.
		AttributesImpl attributes = new  AttributesImpl();
		writer.startDocument();
		
//    	<html>
		attributes.clear();
		writer.startElement("html",null);
		writer.writeText("\n");
		
//		<head>
		writer.startElement("head",null);
		writer.writeText("\n");
		
//    	<title>Examplesoft Online beta</title>
		writer.startElement("title",null);
		writer.writeText("Examplesoft Online beta");
		writer.endElement("title");
		writer.writeText("\n");
		
//    	<meta name="description" content="...">
		attributes.clear();
		attributes.addAttribute("", "name", "name", "string", "description");
		attributes.addAttribute("", "content", "content", "string", "examplesoft.example, Examplesoft Office is a Web-based, server hosted office suite that allows users to create, edit and share word processing, spreadsheet, and presentation files anytime, anywhere.");
		writer.startElement("meta",attributes);
		writer.endElement("meta");
		writer.writeText("\n");
		
//    	<meta name="keywords" content="...">
		attributes.clear();
		attributes.addAttribute("", "name", "name", "string", "keywords");
		attributes.addAttribute("", "content", "content", "string", "Examplesoft, examplesoft.example, Online web office, word processor, excel, powerpoint, slideshow, text editor, collaboration, publish, blog, share, tool, presentation, spreadsheet, web friendly, content generator");
		writer.startElement("meta",attributes);
		writer.endElement("meta");
		writer.writeText("\n");
		
//        <style type="text/css">   css
        attributes.clear();
        attributes.addAttribute("", "type", "type", "string", "text/css");
		writer.startElement("style",attributes);
		writer.writeText("\n");
		// tab_tb and tab_tb_over differ in background colour, text colour and cursor. The cell
		// handlers below swap a cell between the two on mouse over and mouse out.
		writer.writeText(".tab_tb {font-family:verdana,arial;font-size:11px;padding:5px 0;background-color:#def2fa;color:#333;}");
		writer.writeText("\n");
		writer.writeText(".tab_tb_over {font-family:verdana,arial;font-size:11px;padding:5px 0;background-color:#ccebf8;color:#009beb;cursor:pointer; cursor:hand;}");
		writer.writeText("\n");
		writer.writeText(".tab_num {float:left;margin:0 4px;font-weight:bold;}");
		writer.writeText("\n");
		writer.writeText(".tab_tl {float:left;width:130px;}");
		writer.writeText("\n");
		writer.writeText(".tab_line {border-top:1px dotted #7babbf;}");
		writer.writeText("\n");
		writer.writeText("</style>");
		writer.writeText("\n");
        
        attributes.clear();
        String script_open = "script src=\"" + this.getScriptUrl() + "\"";
        writer.writeBare(script_open);
        writer.writeSlashed("script");
		writer.writeText("\n");
		writer.writeText("\n");

//    	</head>
		writer.endElement("head");
		writer.writeText("\n");
		
		writer.writeText("\n");
		
//		<body style="border-right:1px solid #b8ddec;margin:0;" onload="LoadOutline()">
		attributes.clear();
		attributes.addAttribute("", "style", "style", "string", "border-right:1px solid #b8ddec;margin:0;");	
		attributes.addAttribute("", "onload", "onload", "string", "LoadOutline()");	
		
		writer.startElement("body",attributes);
		writer.writeText("\n");	
		
//        <div style="width:100%;height:100%;background-color:def2fa;overflow:-moz-scrollbars-vertical;overflow: auto;overflow-x:hidden;"> 
		attributes.clear();
		attributes.addAttribute("", "style", "style", "string", "width:100%;height:100%;background-color:def2fa;overflow:-moz-scrollbars-vertical;overflow: auto;overflow-x:hidden;");	
		
		writer.startElement("div",attributes);
		writer.writeText("\n");	
		
//        <table width="100%" border="0" cellpadding="0" cellspacing="0" style="margin-top:24px;">
		attributes.clear();
		attributes.addAttribute("", "width", "width", "string", "100%");	
		attributes.addAttribute("", "border", "border", "string", "0");	
		attributes.addAttribute("", "cellpadding", "cellpadding", "string", "0");	
		attributes.addAttribute("", "cellspacing", "cellspacing", "string", "0");	
		attributes.addAttribute("", "style", "style", "string", "margin-top:24px;");	
		writer.startElement("table",attributes);
		writer.writeText("\n");	
		
		// Writes one row per slide. The cell id cellNo<i> and setSlide(i) use the zero-based
		// index, while the visible number is i + 1, so index 0 shows "1:".
		for (int i = startPageIndex; i < endPageIndex; i++) {
//			<tr>
			writer.startElement("tr",null);
			writer.writeText("\n");		
			
//	            <td id="cellNo<i>" class="tab_tb" onMouseOver="this.className='tab_tb_over';" onMouseOut="this.className='tab_tb';" OnClick="javascript:setSlide(<i>)">
			attributes.clear();
			attributes.addAttribute("", "id", "id", "string", "cellNo" + i);	
			attributes.addAttribute("", "class", "class", "string", "tab_tb");	
			attributes.addAttribute("", "onMouseOver", "onMouseOver", "string", "this.className='tab_tb_over';");	
			attributes.addAttribute("", "onMouseOut", "onMouseOut", "string", "this.className='tab_tb';");	
			attributes.addAttribute("", "OnClick", "OnClick", "target", "javascript:setSlide("+i+")");	
			writer.startElement("td",attributes);
			writer.writeText("\n");		

//	                <div class="tab_num"><i + 1>:</div>
			attributes.clear();
			attributes.addAttribute("", "class", "class", "string", "tab_num");	
			writer.startElement("div",attributes);
			writer.writeText("" + (i+1) + ":");
			writer.endElement("div");
			
//	                <div class="tab_tl">title</div>
			attributes.clear();
			attributes.addAttribute("", "class", "class", "string", "tab_tl");	
			writer.startElement("div",attributes);
			writer.writeText("\n");

			// Titles shorter than 10 characters are followed by non-breaking spaces up to 25
			// characters. A null title gives 25 spaces, an empty one also gets 25, and "Intro" (5
			// characters) gets 20. A 9-character title gets 16, while any title of 10 or more
			// characters is written with no padding.
			String slide_title = this.getSlideTitle(i);
			if (slide_title == null) {
				for(int j=0;j<25;j++) {
					writer.writeEntity("nbsp");
				}
		    } else {
		        if (slide_title.length() < 10) {
		    		 writer.writeText(slide_title);
		             for(int j = slide_title.length();j<25;j++){
		            	writer.writeEntity("nbsp");
		            }
		        } else {
		           	 writer.writeText(slide_title);
		        }
		    }
			
			writer.endElement("div");
			writer.writeText("\n");
			
	            
//	            </td>
	        writer.endElement("td");
	        writer.writeText("\n");
	    	
	        // </tr>
	        writer.endElement("tr");
	        writer.writeText("\n");
	        
	        
	        // separator row between slides
	        if(i < endPageIndex-1){
	        // <tr>
	            
	        writer.startElement("tr",null);
//	                <td><div class="tab_line"></div></td>
	                     
			writer.startElement("td",null);
	        // A tab_line separator row follows every slide row except the last, so a range of
	        // three slides gets two separators and a single slide gets none.
	        attributes.clear();
			attributes.addAttribute("", "class", "class", "target", "tab_line");	
			writer.startElement("div",attributes);
			writer.endElement("div");
	        writer.endElement("td");
	        writer.endElement("tr");
	        writer.writeText("\n");
	    	}
		}
		
		
		writer.endElement("table");
		writer.writeText("\n");
		
//    	</div>
		writer.endElement("div");
		writer.writeText("\n");
		
//    	</body>
		writer.endElement("body");
		writer.writeText("\n");
		
//    	</html>
		writer.endElement("html");
	
		} finally {
			// Closing in finally frees the shared writer for the next page even when a row throws.
			writer.close();
		}
	}
    
	protected void writeMFrameset(int slideIdx, HtmlWriterSettings settings) throws IOException, SAXException {
		// Writes M.html, the page the entry page links to. Its left 180-pixel column loads
		// MTab.html and the rest of the width loads the page of the range's first slide.
		writer.open(filesDir + "M.html");
		try {
		
		AttributesImpl attributes = new  AttributesImpl();
		writer.startDocument();
		
//    	<html>
		attributes.clear();
		writer.startElement("html",null);
		writer.writeText("\n");
		
//		<head>
		writer.startElement("head",null);
		writer.writeText("\n");
		
//    	<title>Examplesoft Online beta</title>
		writer.startElement("title",null);
		writer.writeText("Examplesoft Online beta");
		writer.endElement("title");
		writer.writeText("\n");
		
//    	<meta name="description" content="...">
		attributes.clear();
		attributes.addAttribute("", "name", "name", "string", "description");
		attributes.addAttribute("", "content", "content", "string", "examplesoft.example, Examplesoft Office is a Web-based, server hosted office suite that allows users to create, edit and share word processing, spreadsheet, and presentation files anytime, anywhere.");
		writer.startElement("meta",attributes);
		writer.endElement("meta");
		writer.writeText("\n");
		
//    	<meta name="keywords" content="...">
		attributes.clear();
		attributes.addAttribute("", "name", "name", "string", "keywords");
		attributes.addAttribute("", "content", "content", "string", "Examplesoft, examplesoft.example, Online web office, word processor, excel, powerpoint, slideshow, text editor, collaboration, publish, blog, share, tool, presentation, spreadsheet, web friendly, content generator");
		writer.startElement("meta",attributes);
		writer.endElement("meta");
		writer.writeText("\n");
		
//    	</head>
		writer.endElement("head");
		writer.writeText("\n");
		
		writer.writeText("\n");
		
//		<frameset cols="180px, *" frameborder="0" border="0" framespacing="0">
		attributes.clear();
		attributes.addAttribute("", "cols", "cols", "string", "180px, *");	
		attributes.addAttribute("", "frameborder", "frameborder", "string", "0");	
		attributes.addAttribute("", "border", "border", "string", "0");	
		attributes.addAttribute("", "framespacing", "framespacing", "string", "0");	
		writer.startElement("frameset",attributes);
		writer.writeText("\n");
		
//			<frame src="MTab.html" name="Outline" scrolling="no" noresize="noresize" frameborder="no">
		attributes.clear();
		attributes.addAttribute("", "src", "src", "string", getFilesUrlIfSet() + "MTab.html");	
		attributes.addAttribute("", "name", "name", "string", "Outline");	
		attributes.addAttribute("", "scrolling", "scrolling", "string", "no");	
		attributes.addAttribute("", "noresize", "noresize", "string", "noresize");	
		attributes.addAttribute("", "frameborder", "frameborder", "string", "no");	
		writer.writeText("\t\t");
		writer.startElement("frame",attributes);
		writer.writeText("\n");
		
//			<frame src="M<slideIdx>.html" name="SlideView" scrolling="auto">
		attributes.clear();
		// slideIdx is the start index passed by write(), so a range starting at 0 opens M0.html
		// and one starting at 2 opens M2.html. Both frame sources carry the getFilesUrlIfSet()
		// prefix.
		attributes.addAttribute("", "src", "src", "string", getFilesUrlIfSet() + "M" + slideIdx + ".html");	
		attributes.addAttribute("", "name", "name", "string", "SlideView");	
		attributes.addAttribute("", "scrolling", "scrolling", "string", "auto");		
		writer.writeText("\t");
		writer.startElement("frame",attributes);
		writer.writeText("\n");
		
		
//		</frameset>
		writer.endElement("frameset");
		writer.writeText("\n");
		
		writer.writeText("\n");
		
//    	</html>
		writer.endElement("html");
		
		writer.endDocument();
		} finally {
			writer.close();
		}
	}
    
}
