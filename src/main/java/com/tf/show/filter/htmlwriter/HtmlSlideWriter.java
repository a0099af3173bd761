/*
 * Exports a slide show as a set of linked HTML pages: an entry page, a frameset page, outline,
 * button and title bar pages, then one page per slide. write() takes the document and settings
 * from the inherited source and works out the slide range. It then writes the fixed pages in order
 * through the one shared writer, and each helper opens its own file, emits markup and closes it. A
 * failure in those fixed pages is logged, the writer is closed and an IOException is thrown. After
 * that, a SlideHtmlWriter writes each slide into a PageWriter from the factory, reporting progress
 * as it goes, and the page writer is finished last.
 */
package com.tf.show.filter.htmlwriter;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.common.manager.StringUtil;
import com.tf.io.XFUtil;
import com.tf.io.XFile;
import com.tf.showviewer.common.ResourceLoader;
import com.tf.showviewer.common.ResourceStrings;
import com.tf.showviewer.doc.ShowDocument;

import java.io.IOException;
import java.io.OutputStream;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * HTML 문서를 작성하는 클래스
 */
public class HtmlSlideWriter extends HtmlFilterBase {
	
	/**
	 * HTML 문서 작성
	 */
	@Override
	public boolean write() throws IOException {
		// The flag is not changed below, so a normal return reports true and any failure reaches
		// the caller as an exception.
		boolean result = true;

		ShowDocument doc = source.getDocument();
		HtmlWriterSettings settings = source.getOptions();
		
		// The range is half-open: slides from firstSlide up to but not including lastSlide are
		// exported, as both loops over slides use i < lastSlide.
		int firstSlide = PageRange.getFirstSlide(settings);
		int lastSlide  = PageRange.getLastSlide(settings, doc.getSlideCount());
		try {
			// The fixed pages refer to each other by name: frame.htm loads button.htm, outline.htm
			// and titlebar.htm plus the first slide page, and the outline links to every slide
			// page that the loop below writes.
			writeStartPage();
			writeFramePage(firstSlide, settings);
			writeOutlinePage(firstSlide, lastSlide, settings);
			writeButtonPage();
			writeTitleBarPage(settings);
		} catch (Exception e) {
			DebugLog.log(DebugCategory.SHOW, "Failed converted HTML", e);
			try {
				// Closing here releases whichever page file was open when the failure happened,
				// and a failure while closing is swallowed so the first exception is the one
				// rethrown.
				writer.close();
			} catch (Exception closeError) {
				// The original failure is the one reported.
			}
			throw new IOException(e.getMessage());
		}
		
		// The page writer is built from the files directory, the settings, the document's slide 0,
		// the export range and the URL prefix, and which PageWriter comes back is decided by the
		// factory.
		PageWriterFactory writerFactory = new PageWriterFactory(
				filesDir, settings, doc.getSlide(0), firstSlide, lastSlide, urlPrefix);
		PageWriter pageWriter = writerFactory.createPageWriter();
		
		SlideHtmlWriter slideHtmlWriter = new SlideHtmlWriter(
				source, writer, filesDir, getFilesUrlIfSet());
		
		// Progress is reported as i + 1 of lastSlide, so with firstSlide 2 and lastSlide 5 the
		// calls are 3/5, 4/5 and 5/5, reaching the total on the last slide.
		for (int i = firstSlide; i < lastSlide; i++) {
			slideHtmlWriter.writeSlide(i, pageWriter);
			source.reportProgress(i + 1, lastSlide);
		}
		
		// Called once, after every slide in the range has been passed to writeSlide.
		pageWriter.finish();
		
		return result;
	}
	
	/**
	 * Writes the entry page at outputDir + fileName. The page loads the script, calls start() on
	 * load and shows three localized messages and a link to frame.htm. The browser name placed
	 * into the second message depends only on whether the export type equals "Image".
	 */
	private void writeStartPage() throws SAXException, IOException {
		HtmlWriterSettings settings = source.getOptions();
		
		writer.open(outputDir + fileName);
		
		AttributesImpl attrs = new AttributesImpl();
		
		String browserName;
		if (settings.getExportType().equals("Image")) {
			browserName = "Mozilla Firefox";
		} else {
			browserName = "Microsoft Internet Explorer";
		}
		
		writer.startDocument();
		
		writer.startElement("html", null);
		writer.writeText("\n");
		writer.startElement("head", null);
		writer.writeText("\n");
		writer.startElement("title", null);
		writer.writeText("ThinkFree Show : " + fileName);
		writer.endElement("title");
		writer.writeText("\n");

		StringBuilder buf = new StringBuilder();
		// The opening script tag and its src attribute go out as one string through writeBare, and
		// the element is closed with writeSlashed, instead of through startElement with
		// attributes; the source is the files URL followed by script.js.
		buf.append("script src=\"").append(getFilesUrl()).append("script.js").append("\"");
		writer.writeBare(buf.toString());
		writer.writeSlashed("script");
		writer.writeText("\n");
		
		writer.endElement("head");
		writer.writeText("\n");
		writer.writeText("\n");		
		// One AttributesImpl is reused for every element, so it must be cleared before new
		// attributes are added, or the previous element's attributes would be written again.
		attrs.clear();
		attrs.addAttribute("", "onload", "onload", "string", "start()");
		writer.startElement("body", attrs);
		writer.writeText("\n");
		attrs.clear();
		attrs.addAttribute("", "face", "face", "string", "굴림");
		attrs.addAttribute("", "size", "size", "string", "2");
		writer.startElement("font", attrs);
		writer.writeText("\n");
		writer.startElement("p", null);
		writer.startElement("b", null);
		writer.writeText("\n");
		writer.startElement("br", null);
		writer.endElement("br");
		writer.writeText("\n");
		{
			String msgStart1 = ResourceStrings.getString("IDS_MSG_HTMLFILTER_START1");
			writer.writeText(msgStart1);
		}
		writer.writeText("\n");
		writer.startElement("br", null);
		writer.endElement("br");
		writer.writeText("\n");
		{
			String msgStart2 = ResourceStrings.getString("IDS_MSG_HTMLFILTER_START2");
			// The BROWSERNAME token in the localized text is replaced with the browser name chosen
			// above.
			msgStart2 = StringUtil.replace(msgStart2, "BROWSERNAME", browserName);
			writer.writeText(msgStart2);
		}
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

		// A trailing space keeps the third message from running into the link text that follows.
		String msgStart3 = ResourceStrings.getString("IDS_MSG_HTMLFILTER_START3") + " ";
		writer.writeText(msgStart3);
		// The link points at frame.htm under the files URL, which is the frameset page written
		// next.
		String url = getFilesUrl() + "frame.htm";
		writer.writeBare("a href=\"" + url + "\"");
		String msgStart4 = ResourceStrings.getString("IDS_MSG_HTMLFILTER_START4");
		writer.writeText(msgStart4);
		writer.writeSlashed("a");
		writer.writeText("\n");
		writer.endElement("b");
		writer.endElement("p");
		writer.endElement("font");
		writer.writeText("\n");
		writer.writeText("\n");
		writer.endElement("body");
		writer.writeText("\n");
		writer.endElement("html");

		writer.endDocument();
		writer.close();		
	}
	
	/**
	 * Writes frame.htm in the files directory. The outer frameset splits into a left column 180
	 * wide and a right frame taking the rest. The left column stacks button.htm (55), outline.htm
	 * (flexible) and titlebar.htm (25). The right frame is named SlideView, and the outline links
	 * target it by that name.
	 */
	private void writeFramePage(int firstSlide, HtmlWriterSettings settings) throws SAXException, IOException {
		writer.open(filesDir + "frame.htm");
		
		AttributesImpl attrs = new AttributesImpl();
		writer.startDocument();
		attrs.clear();
		writer.startElement("html", attrs);
		writer.writeText("\n");
		writer.startElement("head", attrs);
		writer.writeText("\n");
		writer.startElement("title", null);
		writer.writeText("ThinkFree Show : " + fileName);
		writer.endElement("title");
		writer.writeText("\n");
		writer.endElement("head");
		writer.writeText("\n");
		writer.writeText("\n");

		/* 프레임셋 설정 */
		attrs.addAttribute("", "cols", "cols", "string", "180, *");
		attrs.addAttribute("", "frameborder", "frameborder", "string", "0");
		attrs.addAttribute("", "framespacing", "framespacing", "string", "0");
		writer.startElement("frameset", attrs);
		writer.writeText("\n");
		
		/* 왼쪽 프레임 설정 */
		attrs.clear();
		attrs.addAttribute("", "rows", "rows", "string", "55, *, 25");
		attrs.addAttribute("", "frameborder", "frameborder", "string", "0");
		attrs.addAttribute("", "framespacing", "framespacing", "string", "0");
		writer.writeText("\t");
		writer.startElement("frameset", attrs);
		writer.writeText("\n");
			
		attrs.clear();
		attrs.addAttribute("", "src", "src", "string", "button.htm");
		attrs.addAttribute("", "name", "name", "string", "Button");
		attrs.addAttribute("", "scrolling", "scrolling", "string", "no");
		attrs.addAttribute("", "frameborder", "frameborder", "string", "no");
		
		writer.writeText("\t\t");
		writer.startElement("frame", attrs);
		writer.writeText("\n");
		
		attrs.clear();
		attrs.addAttribute("", "src", "src", "string", "outline.htm");
		attrs.addAttribute("", "name", "name", "string", "Outline");
		attrs.addAttribute("", "scrolling", "scrolling", "string", "auto");
		attrs.addAttribute("", "frameborder", "frameborder", "string", "no");
		writer.writeText("\t\t");
		writer.startElement("frame", attrs);
		writer.writeText("\n");
		
		attrs.clear();
		attrs.addAttribute("", "src", "src", "string", "titlebar.htm");
		attrs.addAttribute("", "name", "name", "string", "TitleBar");
		attrs.addAttribute("", "scrolling", "scrolling", "string", "no");
		attrs.addAttribute("", "frameborder", "frameborder", "string", "no");
		
		writer.writeText("\t\t");
		writer.startElement("frame", attrs);
		writer.writeText("\n");
		writer.writeText("\t");
		
		writer.endElement("frameset");
		writer.writeText("\n");
		
		/* 오른쪽 프레임 설정 */
		attrs.clear();
		// The right frame starts on the first exported slide, and its file name uses the same
		// getSlideNumber mapping as the outline links, so both refer to the same slide files.
		attrs.addAttribute("", "src", "src", "string", "slide" 
				+ PageRange.getSlideNumber(firstSlide) + ".htm");
		attrs.addAttribute("", "name", "name", "string", "SlideView");
		// With fit-to-screen set, the slide frame is given no scrollbars; otherwise the browser
		// shows them as needed.
		if (settings.getFitToScreen()) {
			attrs.addAttribute("", "scrolling", "scrolling", "string", "no");
		} else {
			attrs.addAttribute("", "scrolling", "scrolling", "string", "auto");
		}
		writer.writeText("\t");
		writer.startElement("frame", attrs);
		writer.writeText("\n");
		writer.endElement("frameset");
		writer.writeText("\n");
		writer.writeText("\n");
		
		writer.endElement("html");

		writer.endDocument();
		writer.close();
	}
	
	/**
	 * Writes titlebar.htm: a page in the settings' background color whose body calls
	 * onTitleBarLoad() on load and holds a hidden div, titleBarDiv, with a centered span,
	 * slideName, in the foreground color. The span holds fixed placeholder text.
	 */
	private void writeTitleBarPage(HtmlWriterSettings settings) throws SAXException, IOException {
		String bgColor = settings.getBackgroundColor();
		String textColor = settings.getForeGroundColor();
		
		writer.open(filesDir + "titlebar.htm");
		AttributesImpl attrs = new AttributesImpl();
		writer.startDocument();
		writer.startElement("html", attrs);
		writer.writeText("\n");
		writer.startElement("head", null);
		writer.writeText("\n");
		attrs.clear();
		StringBuilder buf = new StringBuilder();
		buf.append("script src=\"").append(getScriptUrl()).append("\"");
		writer.writeBare(buf.toString());
		writer.writeSlashed("script");
		writer.writeText("\n");
		writer.endElement("head");
		writer.writeText("\n");

		/* 본문 시작 */
		attrs.clear();
		attrs.addAttribute("", "bgcolor", "bgcolor", "string", bgColor);
		attrs.addAttribute("", "style", "style", "string", "margin:0;");
		attrs.addAttribute("", "onload", "onload", "string", "onTitleBarLoad()");
		writer.startElement("body", attrs);
		writer.writeText("\n");
		
		/* div 영역 설정 */
		attrs.clear();
		attrs.addAttribute("", "id", "id", "string", "titleBarDiv");
		attrs.addAttribute("", "style", "style", "string", "visibility:hidden;");
		writer.startElement("div", attrs);
		writer.writeText("\n");
		
		attrs.clear();
		attrs.addAttribute("", "style", "style", "string", "width:100%");
		writer.startElement("table", attrs);
		writer.writeText("\n");
		writer.startElement("tr", null);
		writer.writeText("\n");
		
		attrs.clear();
		attrs.addAttribute("", "align", "align", "string", "center");
		writer.startElement("td", attrs);
		writer.writeText("\n");
		
		attrs.clear();
		attrs.addAttribute("", "id", "id", "string", "slideName");
		// The foreground color from the settings goes straight into the inline style, so whatever
		// string the settings hold becomes the CSS color value.
		attrs.addAttribute("", "style", "style", "string", "font-family:Arial;font-size:9pt;color:" + textColor + ";");
		writer.startElement("span", attrs);
		writer.writeText("\n");
		
		/* Placeholder */
		writer.writeText("Slide ** / ***");
		
		writer.writeText("\n");
		writer.endElement("span");
		writer.writeText("\n");
		writer.endElement("td");
		writer.writeText("\n");
		writer.endElement("tr");
		writer.writeText("\n");
		writer.endElement("table");
		writer.writeText("\n");
		writer.endElement("body");
		writer.writeText("\n");
		writer.endElement("html");

		writer.close();
	}

	/**
	 * Writes button.htm: a full-size table with a padding cell on each side of a centered cell
	 * holding prev and next links. Clicking a link calls prevSlide() or nextSlide(), and mouse
	 * events swap the button images through change_img. The image sources are bare file names, so
	 * they resolve next to this page in the files directory, where copyButtonImages writes them.
	 */
	private void writeButtonPage() throws SAXException, IOException {
		String bgColor = source.getOptions().getBackgroundColor();
		
		writer.open(filesDir + "button.htm");
		AttributesImpl attrs = new AttributesImpl();
		writer.startDocument();
		writer.startElement("html", attrs);
		writer.writeText("\n");
		writer.startElement("head", null);
		writer.writeText("\n");
		
		attrs.clear();
		
		StringBuilder buf = new StringBuilder();
		buf.append("script src=\"").append(getScriptUrl()).append("\"");
		writer.writeBare(buf.toString());
		writer.writeSlashed("script");
		writer.writeText("\n");
		writer.writeText("\n");

		writer.endElement("style");
		writer.writeText("\n");
		writer.endElement("head");
		writer.writeText("\n");

		/* 본문 시작 */
		attrs.clear();
		attrs.addAttribute("", "bgcolor", "bgcolor", "string", bgColor);
		attrs.addAttribute("", "style", "style", "string", "margin:0px;");
		attrs.addAttribute("", "onload", "onload", "string", "onButtonLoad()");
		writer.writeText("\n");
		writer.startElement("body", attrs);
		writer.writeText("\n");
		
		/* div 영역 설정 */
		attrs.clear();
		attrs.addAttribute("", "id", "id", "string", "buttonDiv");
		attrs.addAttribute("", "style", "style", "string", "visibility:hidden;");
		writer.startElement("div", attrs);
		writer.writeText("\n");
		
		attrs.clear();
		attrs.addAttribute("", "width", "width", "string", "100%");
		attrs.addAttribute("", "height", "height", "string", "100%");
		attrs.addAttribute("", "border", "border", "string", "0");
		
		writer.writeText("\n");
		writer.startElement("table", attrs);
		writer.writeText("\n");
		writer.startElement("tr", null);		
		writer.startElement("td", null);		
		writer.writeEntity("nbsp");
		writer.endElement("td");
		// 프레임테이블 시작
		attrs.clear();
		attrs.addAttribute("", "align", "align", "string", "center");
		attrs.addAttribute("", "valign", "valign", "string", "middle");
		
		writer.writeText("\n");
		writer.startElement("td", attrs);
		attrs.clear();
		attrs.addAttribute("", "href", "href", "string", "#");
		attrs.addAttribute("", "onclick", "onclick", "string", "prevSlide()");
		// Hovering swaps in the _over image and leaving restores the normal one. Mouse down and up
		// on the image do the reverse, so a pressed button shows the plain image until release.
		attrs.addAttribute("", "onMouseOut", "onMouseOut", "string", "change_img('prev', 'document', 'btn_prev.gif', 1);");
		attrs.addAttribute("", "onMouseOver", "onMouseOver", "string", "change_img('prev', 'document', 'btn_prev_over.gif', 1);");
		writer.startElement("a", attrs);
		attrs.clear();
		attrs.addAttribute("", "name", "name", "string", "prev");
		attrs.addAttribute("", "border", "border", "string", "0");
		attrs.addAttribute("", "src", "src", "string", "btn_prev.gif");
		attrs.addAttribute("", "OnMouseDown", "OnMouseDown", "string", "change_img('prev', 'document', 'btn_prev.gif', 1);");
		attrs.addAttribute("", "OnMouseUp", "OnMouseUp", "string", "change_img('prev', 'document', 'btn_prev_over.gif', 1);");
		writer.startElement("img", attrs);
		writer.endElement("img");
		writer.endElement("a");
		// prev 버튼 여백
		writer.writeEntity("nbsp");		
		
		// next 기호
		attrs.clear();
		attrs.addAttribute("", "href", "href", "string", "#");
		attrs.addAttribute("", "onclick", "onclick", "string", "nextSlide()");
		attrs.addAttribute("", "onMouseOut", "onMouseOut", "string", "change_img('next', 'document', 'btn_next.gif', 1);");
		attrs.addAttribute("", "onMouseOver", "onMouseOver", "string", "change_img('next', 'document', 'btn_next_over.gif', 1);");
		writer.startElement("a", attrs);
		attrs.clear();
		attrs.addAttribute("", "name", "name", "string", "next");
		attrs.addAttribute("", "border", "border", "string", "0");
		attrs.addAttribute("", "src", "src", "string", "btn_next.gif");
		attrs.addAttribute("", "OnMouseDown", "OnMouseDown", "string", "change_img('next', 'document', 'btn_next.gif', 1);");
		attrs.addAttribute("", "OnMouseUp", "OnMouseUp", "string", "change_img('next', 'document', 'btn_next_over.gif', 1);");
		writer.startElement("img", attrs);
		writer.endElement("img");
		writer.endElement("a");
		writer.writeText("\n");
		writer.endElement("td");
		writer.writeText("\n");
		
		// 프레임테이블 시작
		writer.startElement("td", null);
		// next 기호와 나머지 여백
		writer.writeEntity("nbsp");
		
		writer.endElement("td");
		writer.endElement("tr");
		writer.writeText("\n");
		writer.endElement("table");
		writer.writeText("\n");
		writer.endElement("body");
		writer.writeText("\n");
		writer.endElement("html");

		writer.close();
	}

	/**
	 * Writes outline.htm, the slide list in the left frame. A style block colors links and text
	 * with the foreground color, and the body calls onOutlineLoad() on load and
	 * keyNavigation(event) on key presses. Inside a hidden div, the table has one row per exported
	 * slide: a number cell and a title cell that links to that slide's page in the SlideView
	 * frame. The method ends by copying the button images.
	 */
	private void writeOutlinePage(int firstSlide, int lastSlide, HtmlWriterSettings settings) throws SAXException, IOException {
		String textColor = settings.getForeGroundColor();
		String bgColor = settings.getBackgroundColor();
		
		writer.open(filesDir + "outline.htm");
		AttributesImpl attrs = new AttributesImpl();
		writer.startDocument();
		writer.startElement("html", attrs);
		writer.writeText("\n");
		writer.startElement("head", null);
		writer.writeText("\n");
		
		attrs.clear();
		
		StringBuilder buf = new StringBuilder();
		buf.append("script src=\"").append(getScriptUrl()).append("\"");
		writer.writeBare(buf.toString());
		writer.writeSlashed("script");
		writer.writeText("\n");

		writer.startElement("style", null);
		// Defines the rules for links, lists, font and table cells, plus the two classes tab_tb
		// and tab_tb_over that the title cells switch between on mouse over and out.
		StringBuffer sbuf = new StringBuffer();
		sbuf.append("\na");
		sbuf.append("\n\t{color:" + textColor + ";");
        sbuf.append("\n\ttext-decoration:none;}");
        
        sbuf.append("\nul");
        sbuf.append("\n\t{margin-bottom:0px;");
        sbuf.append("\n\tmargin-left:20px;}");
        
        sbuf.append("\nfont");
        sbuf.append("\n\t{font-size:9pt;");
        sbuf.append("\n\tcolor:" + textColor + ";}");
        
        sbuf.append("\ntd");
        sbuf.append("\n\t{vertical-align:top;}");
        
        sbuf.append("\n\t.tab_tb {font-family:verdana,arial;font-size:9pt;}");
        sbuf.append("\n\t.tab_tb_over {font-family:verdana,arial;font-size:10pt;cursor:pointer;cursor:hand;}");
        
        writer.writeText(sbuf.toString());
		writer.writeText("\n");
		writer.endElement("style");
		writer.writeText("\n");
		writer.endElement("head");
		writer.writeText("\n");

		/* 본문 시작 */
		attrs.clear();
		attrs.addAttribute("", "bgcolor", "bgcolor", "string", bgColor);
		attrs.addAttribute("", "style", "style", "string", "margin-top:0px");
		attrs.addAttribute("", "onload", "onload", "string", "onOutlineLoad()");
		attrs.addAttribute("", "onKeyDown", "onKeyDown", "string", "keyNavigation(event)");
		writer.writeText("\n");
		writer.startElement("body", attrs);
		writer.writeText("\n");

		/* div 영역 설정 */
		attrs.clear();
		attrs.addAttribute("", "id", "id", "string", "outlineDiv");
		attrs.addAttribute("", "style", "style", "string", "visibility:hidden;");
		
		writer.startElement("div", attrs);
		writer.writeText("\n");

		/* 테이블 설정 */
		attrs.clear();
		attrs.addAttribute("", "width", "width", "string", "150pt");
		attrs.addAttribute("", "border", "border", "string", "0");
		attrs.addAttribute("", "style", "style", "string", "table-layout:fixed;");

		writer.writeText("\n");
		writer.startElement("table", attrs);

		/* td 설정 */
		for (int i = firstSlide; i < lastSlide; i++) {
			writer.writeText("\n");
			writer.startElement("tr", null);
			writer.writeText("\n");

			attrs.clear();
			attrs.addAttribute("", "width", "width", "string", "20");
			attrs.addAttribute("", "align", "align", "string", "center");
			writer.startElement("td", attrs);
			writer.startElement("font", null);
			// The visible number is one-based while ids and the click handler use the index
			// itself: index 0 shows "1" and gets cellNo0, linkNo0 and setSlide(0).
			writer.writeText(String.valueOf(i + 1));
			writer.endElement("font");
			writer.endElement("td");

			writer.writeText("\n");

			/* 슬라이드 제목 셀 설정 */
			attrs.clear();
			attrs.addAttribute("", "style", "style", "string", "font-family:verdana,arial;font-size:9pt;");
			attrs.addAttribute("", "onMouseOver", "onMouseOver", "string", "this.className='tab_tb_over';");
			attrs.addAttribute("", "onMouseOut", "onMouseOut", "string", "this.className='tab_tb';");
			// The click handler gets the raw index i, while the link href below goes through
			// getSlideNumber(i) to build the file name.
			attrs.addAttribute("", "OnClick", "OnClick", "string", "javascript:setSlide(" + i + ")");		
			writer.startElement("td", attrs);
			attrs.clear();
			attrs.addAttribute("", "id", "id", "string", "cellNo" + i);
			attrs.addAttribute("", "style", "style", "string", "color:" + textColor + ";");
			
			writer.writeText("\n");
			writer.startElement("div", attrs);
			
			// No 링크 시작
			attrs.clear();
			attrs.addAttribute("", "id", "id", "string", "linkNo" + i);
			attrs.addAttribute("", "href", "href", "string", "slide" + PageRange.getSlideNumber(i) + ".htm");
			attrs.addAttribute("", "target", "target", "string", "SlideView");
			
			writer.writeText("\n");			
			// The anchor wraps only a non-breaking space, and the title is written after the
			// anchor closes, so the title text sits inside the div but outside the link.
			writer.startElement("a", attrs);
				// 링크 앞에 공백 처리
			writer.writeEntity("nbsp");
			writer.endElement("a");

			// A null title leaves the cell with only the spacer link.
			String slideTitle = getSlideTitle(i);
			
			if (slideTitle != null) {
				writer.writeText(slideTitle);
			}
			writer.endElement("div");
			writer.endElement("td");

			writer.writeText("\n");
			writer.endElement("tr");
		}
		writer.endElement("table");
		writer.writeText("\n");
		writer.endElement("div");
		writer.writeText("\n");
		writer.writeText("\n");
		writer.endElement("body");
		writer.writeText("\n");
		writer.endElement("html");

		writer.endDocument();
		writer.close();
		
		// The images are copied only after outline.htm is closed, so a failure in any earlier page
		// leaves them uncopied.
		copyButtonImages();
	}
	
	/**
	 * For each of six GIF names, loads the bytes from ExportTask.resourcePath plus the name and
	 * writes them to a file with the same name in the files directory, one output stream per
	 * image.
	 */
	private void copyButtonImages() throws IOException {

		String[] imgNames = { "btn_prev_disable.gif", "btn_prev_over.gif", "btn_prev.gif",
				"btn_next_over.gif", "btn_next.gif", "btn_next_disable.gif" };
		for (int i = 0; i < imgNames.length; i++) {
			String imgPath = filesDir + imgNames[i];
			String strImg = ExportTask.resourcePath + imgNames[i];
			
			byte[] aImgBytes = ResourceLoader.loadBytes(strImg);
			
			XFile	aFile	= new XFile(imgPath);
			OutputStream oStream = null;
			
			// The finally block closes the stream when the write throws, so the file is released
			// before the exception leaves the method.
			try {
				oStream =  XFUtil.getOutputStream(aFile);
				oStream.write(aImgBytes);
				oStream.close();
			} finally {
				if (oStream != null){
					oStream.close();
				}
			}
		}
	}
}
