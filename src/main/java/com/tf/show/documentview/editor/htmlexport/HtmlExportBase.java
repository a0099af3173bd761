package com.tf.show.documentview.editor.htmlexport;

import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.text.ShowTextDocument;
import com.tf.showviewer.text.TextTransferData;

import java.awt.Color;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;

/** Exports styled text as an HTML page (bold, italic, underline, font, size, colour, alignment); the base of the table and shape exporters. */
public class HtmlExportBase implements HtmlExportConstants {
	protected StringBuffer result = new StringBuffer();
	protected ShowDocument2 document;
	/** Centres paragraphs that have no alignment of their own (set per table cell). */
	protected boolean textAlignCenter;
	private TextTransferData text;

	protected HtmlExportBase() {
	}

	public HtmlExportBase(ShowTextDocument text, ShowDocument2 document) {
		this.text = (TextTransferData) text;
		this.document = document;
		buildBody(SOURCE_TYPE_11);
	}

	protected void buildBody(int sourceType) {
		result = new StringBuffer(htmlStart()).append(bodyStart()).append(textHtml(text, true)).append(htmlEnd());
	}

	public String toHtml() {
		return result.toString();
	}

	/** The whole page built (a table's toHtml gives only the table fragment, for embedding). */
	public String export() {
		return result.toString();
	}

	public String toPlainText() {
		return plainText();
	}

	public String plainText() {
		try {
			return text == null ? "" : text.getText(0, text.getLength());
		} catch (BadLocationException e) {
			return "";
		}
	}

	protected String htmlStart() {
		return "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"></head>";
	}

	protected String bodyStart() {
		return "<body>";
	}

	protected String htmlEnd() {
		return "</body></html>";
	}

	/** Two hex digits of a colour component. */
	protected String toHex(int v) {
		String s = Integer.toHexString(v & 0xFF);
		return s.length() < 2 ? "0" + s : s;
	}

	/** The paragraphs of a text, one p each (with wrap) or lines parted by br. */
	protected String textHtml(TextTransferData t, boolean wrap) {
		StringBuilder b = new StringBuilder();
		if (t == null)
			return "";
		Element root = t.getDefaultRootElement();
		for (int i = 0; i < root.getElementCount(); i++) {
			Element para = root.getElement(i);
			int align = StyleConstants.getAlignment(para.getAttributes());
			String ta = align == StyleConstants.ALIGN_CENTER ? "center" : align == StyleConstants.ALIGN_RIGHT ? "right"
					: align == StyleConstants.ALIGN_JUSTIFIED ? "justify" : textAlignCenter ? "center" : null;
			b.append(wrap ? "<p" : "<span").append(ta == null ? "" : " style=\"text-align:" + ta + "\"").append('>');
			for (int j = 0; j < para.getElementCount(); j++) {
				Element run = para.getElement(j);
				String s;
				try {
					s = t.getText(run.getStartOffset(), run.getEndOffset() - run.getStartOffset());
				} catch (BadLocationException e) {
					continue;
				}
				s = s.replace("\n", "");
				if (!s.isEmpty())
					b.append(runHtml(s, run.getAttributes()));
			}
			b.append(wrap ? "</p>" : "</span><br>");
		}
		return b.toString();
	}

	private String runHtml(String s, AttributeSet a) {
		StringBuilder open = new StringBuilder("<span style=\"");
		if (a.isDefined(StyleConstants.FontFamily))
			open.append("font-family:'").append(StyleConstants.getFontFamily(a)).append("';");
		if (a.isDefined(StyleConstants.FontSize))
			open.append("font-size:").append(StyleConstants.getFontSize(a)).append("pt;");
		if (a.isDefined(StyleConstants.Foreground)) {
			Color c = StyleConstants.getForeground(a);
			open.append("color:#").append(toHex(c.getRed())).append(toHex(c.getGreen())).append(toHex(c.getBlue())).append(';');
		}
		open.append("\">");
		if (open.toString().equals("<span style=\"\">"))
			open.setLength(0);
		String close = open.length() == 0 ? "" : "</span>";
		if (StyleConstants.isBold(a)) {
			open.append("<b>");
			close = "</b>" + close;
		}
		if (StyleConstants.isItalic(a)) {
			open.append("<i>");
			close = "</i>" + close;
		}
		if (StyleConstants.isUnderline(a)) {
			open.append("<u>");
			close = "</u>" + close;
		}
		String esc = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\u000b", "<br>");
		return open + esc + close;
	}
}
