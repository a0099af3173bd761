/*
 * For each slide it first passes the shapes that have text to the page writer, then exports the
 * slide image and writes the page through the shared MarkupWriter. In VML mode the box holds the
 * shapes and their text tables instead of the image. The page name and script either come from the
 * page writer or are fixed by the popup and outline entry points.
 */
package com.tf.show.filter.htmlwriter;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.GroupShape;
import com.tf.show.filter.htmlwriter.vmlexporter.EllipseShapeExporter;
import com.tf.show.filter.htmlwriter.vmlexporter.LineShapeExporter;
import com.tf.show.filter.htmlwriter.vmlexporter.RectShapeExporter;
import com.tf.show.filter.htmlwriter.vmlexporter.ShapeGroupExporter;
import com.tf.show.filter.htmlwriter.vmlexporter.StyledShapeExporter;
import com.tf.show.filter.htmlwriter.vmlexporter.TableShapeExporter;
import com.tf.show.filter.htmlwriter.vmlexporter.VmlExportHelper;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.beltran.Beltran;

import java.awt.Dimension;
import java.io.IOException;
import java.util.Hashtable;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Writes one HTML page per slide into the files folder: the slide drawn as an image (export type VML: its shapes as
 * VML elements), fitted to the export screen size, in a "SlideObj" box that the page writer's script (LoadSlide,
 * keyNavigation) sizes and navigates.
 */
public class SlideHtmlWriter {
	private final HtmlExportSource source;
	private final MarkupWriter writer;
	private final String filesDir;
	private final HtmlImageExporter images;

	public SlideHtmlWriter(HtmlExportSource source, MarkupWriter writer, String filesDir, String filesUrl) {
		this.source = source;
		this.writer = writer;
		this.filesDir = filesDir;
		// One image exporter per writer, built from the source's document and viewer, writes
		// images into filesDir and refers to them through filesUrl.
		this.images = new HtmlImageExporter(source.getDocument(), filesDir, filesUrl, source.getViewer());
	}

	/** Slide {@code index} under the page writer's page name. */
	public void writeSlide(int index, PageWriter pageWriter) throws IOException {
		// The page writer must be a DefaultPageWriter or a subclass, or the cast throws; e.g.
		// NosPageWriter gives M3.html with script.js, BlogPageWriter M3.blog with scriptBlog.js.
		DefaultPageWriter pw = (DefaultPageWriter) pageWriter;
		writePage(index, pw, pw.getPageName(index), pw.getScriptName());
	}

	/** Slide {@code index} as pop_viewer_content_<index>.html, the page the popup viewer frames. */
	public void writePopupSlide(int index, PageWriter pageWriter) throws IOException {
		// Name and script are fixed here, whatever the page writer's own names are.
		writePage(index, pageWriter, "pop_viewer_content_" + index + ".html", "script.js");
	}

	/** Slide {@code index} as M<index>.html, the page the outline viewer frames. */
	public void writeOutlineSlide(int index, PageWriter pageWriter) throws IOException {
		writePage(index, pageWriter, "M" + index + ".html", "script.js");
	}

	private void writePage(int index, PageWriter pageWriter, String pageName, String script) throws IOException {
		Slide slide = source.getDocument().getSlide(index);
		HtmlWriterSettings settings = source.getSettings();
		// Only shapes with non-empty text reach the page writer, and this happens before the page
		// file is opened.
		for (DrawingShape shape : slide.getShapeList()) {
			String text = shape.getText();
			if (text != null && text.length() > 0) {
				pageWriter.writeShape(shape);
			}
		}
		// E.g. a 14400x8100 twip slide on 1024x768: scale min(0.0711, 0.0948) = 0.0711, giving
		// 1024x576.
		Dimension size = imageSize(slide.getSlideSize(), PageRange.getScreenSize(settings));
		// The image is exported in VML mode too; index 0 gives slide001.png.
		String image = images.exportNamedImage(slide, "slide" + PageRange.getSlideNumber(index) + ".png", size);
		String title = slide.getTitle();
		try {
			// The finally block closes the writer even when opening or writing fails.
			writer.open(filesDir + pageName);
			// Only the exact string "VML" selects VML; any other value, null included, writes an
			// img.
			boolean vml = "VML".equals(settings.getExportType());
			AttributesImpl atts = new AttributesImpl();
			if (vml) {
				// The VML namespace is declared only in VML mode, together with the v\:* behavior
				// rule in the head.
				atts.addAttribute("", "xmlns:v", "xmlns:v", "string", "urn:schemas-microsoft-com:vml");
			}
			writer.startDocument();
			writer.startElement("html", atts);
			writer.startElement("head", null);
			writer.startElement("title", null);
			// An empty title falls back to the 1-based number, e.g. index 4 gives "5".
			writer.writeText(title.length() > 0 ? title : String.valueOf(index + 1));
			writer.endElement("title");
			writer.writeBare("script src=\"" + script + "\"");
			writer.writeSlashed("script");
			if (vml) {
				writer.startElement("style", null);
				writer.writeText("v\\:* { behavior:url(#default#VML); }");
				writer.endElement("style");
			}
			writer.endElement("head");
			// The attribute set is reused, so it is cleared before each element to keep attributes
			// from carrying over.
			atts.clear();
			String bg = settings.getBackgroundColor();
			atts.addAttribute("", "bgcolor", "bgcolor", "string", bg == null ? "white" : bg);
			atts.addAttribute("", "style", "style", "string", "margin:0;");
			// slideIndex must be set before LoadSlide and setSlideNo run, since the script reads
			// it.
			atts.addAttribute("", "onload", "onload", "string", "slideIndex=" + index + ";LoadSlide();setSlideNo()");
			atts.addAttribute("", "onkeydown", "onkeydown", "string", "keyNavigation(event)");
			writer.startElement("body", atts);
			atts.clear();
			atts.addAttribute("", "id", "id", "string", "SlideObj");
			// The box starts hidden at the fitted pixel size, centred by the auto margins.
			atts.addAttribute("", "style", "style", "string", "position:relative;margin:auto;width:" + size.width
					+ "px;height:" + size.height + "px;font-size:100%;visibility:hidden;");
			writer.startElement("div", atts);
			atts.clear();
			if (vml) {
				writeShapes(slide, size.width);
			} else {
				atts.addAttribute("", "src", "src", "string", image);
				atts.addAttribute("", "alt", "alt", "string", title);
				atts.addAttribute("", "style", "style", "string", "width:100%;height:100%;border:0;");
				writer.startElement("img", atts);
				writer.endElement("img");
			}
			writer.endElement("div");
			writer.endElement("body");
			writer.endElement("html");
			writer.endDocument();
		} catch (SAXException e) {
			throw new IOException(e.getMessage(), e);
		} finally {
			writer.close();
		}
	}

	/** The slide's shapes as VML elements, and their text (a table's by cell) as HTML tables over them. */
	private void writeShapes(Slide slide, int width) throws SAXException {
		HtmlWriterSettings settings = source.getSettings();
		// The source must be an HtmlWriter, since the table and textbox helpers write through its
		// SAX-style methods.
		HtmlWriter html = (HtmlWriter) source;
		// One id map is shared by all shapes of the slide and passed to every helper.
		Hashtable idMap = new Hashtable();
		writer.writeText("\n");
		for (DrawingShape shape : slide.getShapeList()) {
			// A table gets its VML from TableShapeExporter and its cell text from writeTable.
			if (shape instanceof Beltran table) {
				writer.writeRaw(new TableShapeExporter(table, slide, images, settings).toXml());
				VmlExportHelper.writeTable(table, slide, width, images, html, null, idMap);
			} else if (shape instanceof GroupShape) {
				// A group is written whole by its exporter, with no separate text table here.
				writer.writeRaw(new ShapeGroupExporter(shape, slide, images, writer, settings, idMap).toVml());
			} else {
				// Shape type 1 goes to RectShapeExporter, 3 to EllipseShapeExporter, 20 to
				// LineShapeExporter and all others to StyledShapeExporter.
				writer.writeRaw(shape.getShapeType() == 1 ? new RectShapeExporter(shape, slide, images, settings).toVml()
						: shape.getShapeType() == 3 ? new EllipseShapeExporter(shape, slide, images, settings).toVml()
						: shape.getShapeType() == 20 ? new LineShapeExporter(shape, slide, images, settings).toVml()
						: new StyledShapeExporter(shape, slide, images, settings).toVml());
				String text = shape.getText();
				if (text != null && text.length() > 0) {
					VmlExportHelper.writeTextboxTable(shape, slide, width, images, html, null, idMap);
				}
			}
		}
	}

	/** The slide (twips) scaled to fit the screen, keeping its proportions. */
	private static Dimension imageSize(Dimension slide, Dimension screen) {
		// Taking the smaller ratio keeps both sides within the screen; the int casts truncate, so
		// a side can fall up to one pixel short.
		double scale = Math.min(screen.width / (double) slide.width, screen.height / (double) slide.height);
		return new Dimension((int) (slide.width * scale), (int) (slide.height * scale));
	}
}
