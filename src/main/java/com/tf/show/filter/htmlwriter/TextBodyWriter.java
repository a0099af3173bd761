package com.tf.show.filter.htmlwriter;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.text.TextDocument;

import java.awt.Color;
import java.util.Hashtable;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/** Writes a text body as HTML, as it is constructed: one p per paragraph, one styled span per run. */
public class TextBodyWriter {
	private final HtmlWriter writer;

	public TextBodyWriter(TextDocument doc, Slide slide, int width, HtmlWriter writer, HtmlExporter exporter,
			HtmlExportOption option, Hashtable map) {
		this.writer = writer;
		try {
			Element root = doc.getDefaultRootElement();
			for (int i = 0; i < root.getElementCount(); i++) {
				writeParagraph(doc, root.getElement(i));
			}
		} catch (SAXException | BadLocationException e) {
			DebugLog.error(DebugCategory.SHOW, e.getMessage(), e);
		}
	}

	private void writeParagraph(TextDocument doc, Element para) throws SAXException, BadLocationException {
		String[] aligns = { "left", "center", "right", "justify" };
		AttributesImpl atts = new AttributesImpl();
		int align = StyleConstants.getAlignment(para.getAttributes());
		atts.addAttribute("", "style", "style", "string", "margin:0;text-align:" + aligns[Math.max(0, Math.min(3, align))] + ";");
		writer.startElement("p", atts);
		for (int i = 0; i < para.getElementCount(); i++) {
			Element run = para.getElement(i);
			String text = doc.getText(run.getStartOffset(), run.getEndOffset() - run.getStartOffset())
					.replace("\n", "").replace('\u000b', '\n');
			if (text.length() == 0) {
				continue;
			}
			atts.clear();
			atts.addAttribute("", "style", "style", "string", runStyle(run.getAttributes()));
			writer.startElement("span", atts);
			writer.characters(text);
			writer.endElement("span");
		}
		writer.endElement("p");
	}

	private static String runStyle(AttributeSet a) {
		Color c = StyleConstants.getForeground(a);
		return "font-family:'" + StyleConstants.getFontFamily(a) + "';font-size:" + StyleConstants.getFontSize(a)
				+ "pt;color:#" + PageRange.toHexString(c) + ";" + (StyleConstants.isBold(a) ? "font-weight:bold;" : "")
				+ (StyleConstants.isItalic(a) ? "font-style:italic;" : "")
				+ (StyleConstants.isUnderline(a) ? "text-decoration:underline;" : "");
	}
}
