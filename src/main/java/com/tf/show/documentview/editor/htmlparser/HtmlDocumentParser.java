package com.tf.show.documentview.editor.htmlparser;

import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.util.ShowUtil;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Set;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Turns the DOM of pasted HTML into HtmlNodes: text blocks with bold, italic, underline and font
 * colour kept, tables (rows of cells with their text and spans) and images.
 */
public class HtmlDocumentParser {
	private static final Set<String> BLOCKS = Set.of("p", "div", "h1", "h2", "h3", "h4", "h5", "h6", "li", "ul", "ol",
			"blockquote", "pre", "dd", "dt", "center");
	private final ShowDocument doc;
	private final ArrayList<HtmlNode> elements = new ArrayList<>();
	/** The text block being filled, and the text (a block's or a cell's) that text goes to. */
	private HtmlNodeHandler block;
	private TextTransferData out;

	public HtmlDocumentParser(ShowDocument doc) {
		this.doc = doc;
	}

	/** Parses a DOM; null gives no elements. */
	public void parse(Document dom) {
		if (dom == null || dom.getDocumentElement() == null)
			return;
		NodeList bodies = dom.getElementsByTagName("body");
		walk(bodies.getLength() > 0 ? bodies.item(0) : dom.getDocumentElement(), new SimpleAttributeSet());
		if (block != null)
			endBlock();
	}

	/** Ends the text block (without its last line break); text after it starts a new one. */
	private void endBlock() {
		try {
			if (out.getLength() > 0 && out.getText(out.getLength() - 1, 1).equals("\n"))
				out.remove(out.getLength() - 1, 1);
		} catch (BadLocationException e) {
			// the last character exists
		}
		out = null;
		block = null;
	}

	public ArrayList getElements() {
		return elements;
	}

	private TextTransferData newText() {
		return doc != null ? ShowUtil.createTextDocument(doc, true) : new TextTransferData();
	}

	private TextTransferData text() {
		if (out == null) {
			out = newText();
			block = new HtmlNodeHandler(out);
			elements.add(block);
		}
		return out;
	}

	private void walk(Node n, AttributeSet attrs) {
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c.getNodeType() == Node.TEXT_NODE) {
				append(c.getNodeValue().replaceAll("\\s+", " "), attrs);
				continue;
			}
			if (c.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element e = (Element) c;
			String tag = e.getTagName().toLowerCase();
			SimpleAttributeSet a = new SimpleAttributeSet(attrs);
			switch (tag) {
			case "script", "style", "head", "title" -> {
			}
			case "table" -> {
				if (block != null)
					endBlock();
				elements.add(new HtmlNode(HtmlNode.TABLE, rows(e)));
			}
			case "img" -> {
				String src = e.getAttribute("src");
				if (src.isEmpty())
					break;
				if (block != null && block.getImageSource() == null && out.getLength() > 0)
					block.setImageSource(src);
				else if (block != null || out == null)
					elements.add(new HtmlNode(HtmlNode.IMAGE, src));
			}
			case "br" -> append("\n", attrs);
			default -> {
				if (tag.equals("b") || tag.equals("strong") || tag.matches("h[1-6]"))
					StyleConstants.setBold(a, true);
				else if (tag.equals("i") || tag.equals("em"))
					StyleConstants.setItalic(a, true);
				else if (tag.equals("u"))
					StyleConstants.setUnderline(a, true);
				else if (tag.equals("font") && e.getAttribute("color").startsWith("#"))
					try {
						StyleConstants.setForeground(a, Color.decode(e.getAttribute("color")));
					} catch (NumberFormatException x) {
						// not a colour: ignored
					}
				boolean b = BLOCKS.contains(tag);
				if (b)
					breakLine();
				walk(e, a);
				if (b)
					breakLine();
			}
			}
		}
	}

	private void append(String s, AttributeSet a) {
		if (out == null && (s.isEmpty() || s.equals(" ")))
			return;
		TextTransferData t = text();
		int len = t.getLength();
		try {
			if (s.startsWith(" ") && (len == 0 || t.getText(len - 1, 1).equals("\n")))
				s = s.substring(1);
			if (!s.isEmpty())
				t.insertString(len, s, a);
		} catch (BadLocationException e) {
			// the end of the text is always a valid place
		}
	}

	private void breakLine() {
		if (out == null || out.getLength() == 0)
			return;
		try {
			if (!out.getText(out.getLength() - 1, 1).equals("\n"))
				out.insertString(out.getLength(), "\n", null);
		} catch (BadLocationException e) {
			// as above
		}
	}

	/** The rows of a table (also those inside thead, tbody and tfoot, not those of nested tables). */
	private ArrayList<HtmlParagraphState> rows(Element table) {
		ArrayList<HtmlParagraphState> rows = new ArrayList<>();
		collectRows(table, rows);
		return rows;
	}

	private void collectRows(Element parent, ArrayList<HtmlParagraphState> rows) {
		for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (!(c instanceof Element e))
				continue;
			String tag = e.getTagName().toLowerCase();
			if (tag.equals("tr")) {
				HtmlParagraphState row = new HtmlParagraphState(number(e.getAttribute("height")));
				for (Node d = e.getFirstChild(); d != null; d = d.getNextSibling())
					if (d instanceof Element cell && cell.getTagName().toLowerCase().matches("td|th"))
						row.addCell(cell(cell));
				rows.add(row);
			} else if (tag.matches("thead|tbody|tfoot"))
				collectRows(e, rows);
		}
	}

	private HtmlRunState cell(Element td) {
		TextTransferData saveOut = out;
		HtmlNodeHandler saveBlock = block;
		int mark = elements.size();
		out = newText();
		block = null;
		TextTransferData text = out;
		walk(td, new SimpleAttributeSet());
		endBlock();
		// nested tables and images of a cell are not kept
		elements.subList(mark, elements.size()).clear();
		out = saveOut;
		block = saveBlock;
		return new HtmlRunState(text, (int) number(td.getAttribute("colspan")), (int) number(td.getAttribute("rowspan")),
				number(td.getAttribute("width")));
	}

	private static float number(String s) {
		try {
			return s.isEmpty() ? 0 : Float.parseFloat(s.replaceAll("[^0-9.]", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
