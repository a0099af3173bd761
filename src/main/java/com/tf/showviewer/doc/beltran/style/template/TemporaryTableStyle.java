/*
 * Reads a DrawingML a:tblStyle element into a style object. parse walks the element's children,
 * records the tblBg fill and effect references, and for each known region stores a
 * ParagraphAttributes built from tcTxStyle and a CellStyle built from tcStyle. readCellStyle,
 * border and color convert borders, fills and colour modifiers, and children and local let parsing
 * work whether or not the DOM is namespace-aware.
 */
package com.tf.showviewer.doc.beltran.style.template;

import com.tf.drawing.DrawingColor;
import com.tf.drawing.SchemeColor;
import com.tf.showviewer.doc.beltran.context.BorderLine;
import com.tf.showviewer.doc.beltran.simpletype.STCompoundLine;
import com.tf.showviewer.doc.beltran.simpletype.STPresetLineDashVal;
import com.tf.showviewer.doc.beltran.style.context.BorderPosition;
import com.tf.showviewer.doc.beltran.style.context.CellStyle;
import com.tf.showviewer.doc.beltran.style.context.TableRegion;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.ParagraphAttributes;
import java.util.EnumMap;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** A table style a document defines itself (a:tblStyle of its table style part). */
public class TemporaryTableStyle {
	private final String id, name;
	private final EnumMap<TableRegion, CellStyle> cellStyles = new EnumMap<>(TableRegion.class);
	private final EnumMap<TableRegion, ParagraphAttributes> textStyles = new EnumMap<>(TableRegion.class);
	private Integer fillRefIndex, effectRefIndex;
	private DrawingColor fillRefColor, effectRefColor;

	public TemporaryTableStyle(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean hasRegionStyle(TableRegion region) {
		return cellStyles.containsKey(region) || textStyles.containsKey(region);
	}

	/** The region's cell format (an empty one when the style has none). */
	public CellStyle getCellStyle(TableRegion region) {
		// The default is a new object that is not put in the map, so edits to it are lost;
		// hasRegionStyle tells an empty region from an absent one.
		return cellStyles.getOrDefault(region, new CellStyle());
	}

	public boolean hasTextStyle(TableRegion region) {
		return textStyles.containsKey(region);
	}

	public ParagraphAttributes getTextAttributes(TableRegion region) {
		return textStyles.get(region);
	}

	public void setTextAttributes(TableRegion region, ParagraphAttributes attributes) {
		textStyles.put(region, attributes);
	}

	public Integer getFillRefIndex() {
		return fillRefIndex;
	}

	public DrawingColor getFillRefColor() {
		return fillRefColor;
	}

	public void setFillRef(Integer index, DrawingColor color) {
		fillRefIndex = index;
		fillRefColor = color;
	}

	public Integer getEffectRefIndex() {
		return effectRefIndex;
	}

	public DrawingColor getEffectRefColor() {
		return effectRefColor;
	}

	public void setEffectRef(Integer index, DrawingColor color) {
		effectRefIndex = index;
		effectRefColor = color;
	}

	/** Reads an a:tblStyle element. */
	public static TemporaryTableStyle parse(Element e) {
		// Braces are stripped from styleId, the same way TableStyleFactory strips its keys.
		TemporaryTableStyle s = new TemporaryTableStyle(e.getAttribute("styleId").replace("{", "").replace("}", ""), e.getAttribute("styleName"));
		for (Element c : children(e)) {
			String n = local(c);
			if (n.equals("tblBg"))
				for (Element r : children(c)) {
					if (local(r).equals("fillRef"))
						s.setFillRef(Integer.valueOf(r.getAttribute("idx")), color(r));
					else if (local(r).equals("effectRef"))
						s.setEffectRef(Integer.valueOf(r.getAttribute("idx")), color(r));
				}
			// tblBg and other children that are not regions get null here and are skipped once
			// their own handling is done.
			TableRegion region = TableRegion.forElementName(n);
			if (region == null)
				continue;
			// Because the cell style comes from computeIfAbsent, several tcStyle children of one
			// region add to a single CellStyle.
			for (Element p : children(c)) {
				if (local(p).equals("tcTxStyle")) {
					ParagraphAttributes a = new ParagraphAttributes();
					// Only the exact value "on" turns bold or italic on; any other value, or a
					// missing attribute that getAttribute returns as "", means off.
					a.setAttribute(AlignmentConstants.BOLD, "on".equals(p.getAttribute("b")));
					a.setAttribute(AlignmentConstants.ITALIC, "on".equals(p.getAttribute("i")));
					DrawingColor fg = color(p);
					if (fg != null)
						a.setAttribute(AlignmentConstants.FONT_COLOR, fg);
					s.setTextAttributes(region, a);
				} else if (local(p).equals("tcStyle"))
					readCellStyle(s.cellStyles.computeIfAbsent(region, r -> new CellStyle()), p);
			}
		}
		return s;
	}

	private static void readCellStyle(CellStyle cs, Element tcStyle) {
		for (Element p : children(tcStyle)) {
			if (local(p).equals("tcBdr"))
				for (Element b : children(p)) {
					BorderPosition pos = BorderPosition.forElementName(local(b));
					if (pos != null)
						cs.setBorder(pos, border(b));
				}
			else if (local(p).equals("fill"))
				for (Element f : children(p)) {
					// Each fill child overwrites the gradient flag, so the last child decides it.
					cs.setGradient(local(f).equals("gradFill"));
					// For solidFill, the first child is the colour element whose modifiers are
					// read; other fill kinds set no colour.
					Element c = local(f).equals("solidFill") ? first(f) : null;
					if (c == null)
						continue;
					cs.setFillColor(color(f));
					for (Element m : children(c)) {
						String v = m.getAttribute("val");
						// Values are thousandths of a percent: "75000" gives a tint of 0.75, and
						// an alpha of "50000" gives 0.5, stored as round(127.5) = 128.
						Float pct = v.isEmpty() ? null : Integer.parseInt(v) / 100000f;
						switch (local(m)) {
						case "alpha": cs.setAlpha(Math.round(pct * 255)); break;
						case "tint": cs.setTint(pct); break;
						case "shade": cs.setShade(pct); break;
						case "lum": cs.setLum(pct); break;
						case "lumMod": cs.setLumMod(pct); break;
						case "satMod": cs.setSatMod(pct); break;
						default: break;
						}
					}
				}
		}
	}

	private static BorderLine border(Element b) {
		BorderLine l = new BorderLine();
		for (Element c : children(b)) {
			if (local(c).equals("lnRef")) {
				l.setLineRefIndex(Integer.valueOf(c.getAttribute("idx")));
				l.setColor(color(c));
			} else if (local(c).equals("ln")) {
				// w is in EMU at 12700 per point, so w="25400" gives a width of 2.0.
				if (!c.getAttribute("w").isEmpty())
					l.setWidth(Integer.parseInt(c.getAttribute("w")) / 12700.0);
				// When nothing matches, including an absent cmpd, the compound line stays unset.
				for (STCompoundLine cl : STCompoundLine.values())
					if (cl.getValue().equals(c.getAttribute("cmpd")))
						l.setCompoundLine(cl);
				for (Element d : children(c)) {
					// A solidFill colour replaces one set earlier from lnRef, because the later
					// setColor wins.
					if (local(d).equals("solidFill"))
						l.setColor(color(d));
					else if (local(d).equals("prstDash"))
						for (STPresetLineDashVal v : STPresetLineDashVal.values())
							if (v.getValue().equals(d.getAttribute("val")))
								l.setDashStyle(v);
				}
			}
		}
		return l;
	}

	/** The colour of the first colour child (schemeClr or srgbClr), or null. */
	private static DrawingColor color(Element parent) {
		for (Element c : children(parent)) {
			String v = c.getAttribute("val");
			// An unknown schemeClr value falls through, and the loop tries the next child instead
			// of returning.
			if (local(c).equals("schemeClr"))
				for (SchemeColor sc : SchemeColor.values())
					if (sc.name().equals(v))
						return DrawingColor.scheme(sc);
			// val is hex, so "FF0000" becomes 0xFF0000.
			if (local(c).equals("srgbClr"))
				return new DrawingColor(Integer.parseInt(v, 16));
		}
		return null;
	}

	private static Element first(Element e) {
		java.util.List<Element> l = children(e);
		return l.isEmpty() ? null : l.get(0);
	}

	private static java.util.List<Element> children(Element e) {
		java.util.List<Element> l = new java.util.ArrayList<>();
		// Only element nodes are kept, which skips whitespace text and comments between tags.
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				l.add((Element) n);
		return l;
	}

	private static String local(Element e) {
		// Without namespace awareness getLocalName is null, so the prefix is cut from the tag
		// name: "a:tcStyle" becomes "tcStyle". With no colon, indexOf returns -1 and the whole tag
		// name is kept.
		return e.getLocalName() != null ? e.getLocalName() : e.getTagName().substring(e.getTagName().indexOf(':') + 1);
	}
}
