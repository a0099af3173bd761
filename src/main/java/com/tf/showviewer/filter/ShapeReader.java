package com.tf.showviewer.filter;

import com.tf.common.i18n.LcidLocaleMapper;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BasicShape;
import com.tf.drawing.BoundsRectangle;
import com.tf.drawing.CellFormatSpec;
import com.tf.drawing.ColorSource;
import com.tf.drawing.CropRect;
import com.tf.drawing.DrawingColor;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.FillSource;
import com.tf.drawing.GroupShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.PictureData;
import com.tf.drawing.PictureShape;
import com.tf.drawing.Placeholder;
import com.tf.drawing.SchemeColor;
import com.tf.drawing.TextBox;
import com.tf.drawing.color.operations.ColorOperations;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.anim.CTHyperlink;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.BeltranFactory;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableCellProperties;
import com.tf.showviewer.doc.beltran.TableGridColumn;
import com.tf.showviewer.doc.beltran.TableLineProperties;
import com.tf.showviewer.doc.beltran.TableProperties;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.context.FillContext;
import com.tf.showviewer.doc.beltran.context.FillType;
import com.tf.showviewer.doc.beltran.context.LineContext;
import com.tf.showviewer.doc.beltran.simpletype.STCoordinate;
import com.tf.showviewer.doc.beltran.simpletype.STPresetLineDashVal;
import com.tf.showviewer.doc.beltran.simpletype.STTextAnchoringType;
import com.tf.showviewer.doc.drawingmodel.MediaShape;
import com.tf.showviewer.doc.drawingmodel.ShowClientData;
import com.tf.showviewer.doc.drawingmodel.ShowClientTextbox;
import com.tf.showviewer.doc.external.ExternalFile;
import com.tf.showviewer.doc.external.ExternalHyperlink;
import com.tf.showviewer.filter.binary.record.FontTable;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.TextRangeException;
import com.tf.showviewer.text.TextTransferData;
import com.tf.showviewer.util.ShowUtil;

import java.awt.Color;
import java.awt.Insets;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Reads DrawingML of one page (shapes, geometry, fill, line, text, tables, pictures, sounds and movies, hyperlinks) into the model. */
final class ShapeReader {
	/** Preset geometry names and the model's shape type numbers. */
	private static final Map<String, Integer> PRESETS = new HashMap<>();
	private static final String[] ALIGN = { "l", "ctr", "r", "just", "dist" };
	private static final String[] DASH = { "solid", "sysDash", "sysDot", "sysDashDot", "sysDashDotDot", "dot", "dash", "lgDash",
			"dashDot", "lgDashDot", "lgDashDotDot" };
	private static final String[] ARROW = { "none", "triangle", "stealth", "diamond", "oval", "arrow" };
	private static final String[] PH_TYPES = { "", "title", "body", "dt", "sldNum", "ftr", "hdr", "ctrTitle", "subTitle", "obj",
			"chart", "tbl", "clipArt", "dgm", "media", "sldImg", "pic" };
	private static final String[] AUTO_NUM = { "alphaLcPeriod", "alphaUcPeriod", "arabicParenR", "arabicPeriod", "romanLcParenBoth",
			"romanLcParenR", "romanLcPeriod", "romanUcPeriod", "alphaLcParenBoth", "alphaLcParenR", "alphaUcParenBoth",
			"alphaUcParenR", "arabicParenBoth", "arabicPlain", "romanUcParenBoth", "romanUcParenR" };

	static {
		String[] names = { "rect", "roundRect", "ellipse", "diamond", "triangle", "rtTriangle", "parallelogram", "trapezoid", "hexagon",
				"octagon", "plus", "star5", "rightArrow", null, "homePlate", "cube", null, null, "arc", "line", "plaque", "can", "donut" };
		for (int i = 0; i < names.length; i++)
			if (names[i] != null)
				PRESETS.put(names[i], i + 1);
		Object[] more = { "straightConnector1", 32, "bentConnector2", 33, "bentConnector3", 34, "bentConnector4", 35, "bentConnector5",
				36, "curvedConnector2", 37, "curvedConnector3", 38, "curvedConnector4", 39, "curvedConnector5", 40, "chevron", 55,
				"pentagon", 56, "noSmoking", 57, "star8", 58, "star16", 59, "star32", 60, "wedgeRectCallout", 61,
				"wedgeRoundRectCallout", 62, "wedgeEllipseCallout", 63, "wave", 64, "foldedCorner", 65, "leftArrow", 66, "downArrow",
				67, "upArrow", 68, "leftRightArrow", 69, "upDownArrow", 70, "irregularSeal1", 71, "irregularSeal2", 72,
				"lightningBolt", 73, "heart", 74, "quadArrow", 76, "bevel", 84, "leftBracket", 85, "rightBracket", 86, "leftBrace",
				87, "rightBrace", 88, "star24", 92, "notchedRightArrow", 94, "blockArc", 95, "smileyFace", 96, "sun", 183, "moon",
				184, "star4", 187 };
		for (int i = 0; i < more.length; i += 2)
			PRESETS.put((String) more[i], (Integer) more[i + 1]);
	}

	private final PresentationReader reader;
	private final ShowDocument2 page;
	private final Map<String, PresentationReader.Rel> rels;
	private final String[] themeFonts;

	ShapeReader(PresentationReader reader, ShowDocument2 page, Map<String, PresentationReader.Rel> rels, String[] themeFonts) {
		this.reader = reader;
		this.page = page;
		this.rels = rels;
		this.themeFonts = themeFonts;
	}

	// ---- DOM helpers

	static Element child(Element e, String name) {
		if (e != null)
			for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element && name.equals(n.getLocalName()))
					return (Element) n;
		return null;
	}

	static Element path(Element e, String... names) {
		for (String n : names)
			e = child(e, n);
		return e;
	}

	static List<Element> children(Element e) {
		List<Element> out = new ArrayList<>();
		if (e != null)
			for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element)
					out.add((Element) n);
		return out;
	}

	static String attr(Element e, String name) {
		return e == null || !e.hasAttribute(name) ? null : e.getAttribute(name);
	}

	static long num(Element e, String name, long def) {
		String v = attr(e, name);
		try {
			return v == null ? def : Long.parseLong(v);
		} catch (NumberFormatException x) {
			return def;
		}
	}

	static boolean bool(Element e, String name) {
		String v = attr(e, name);
		return "1".equals(v) || "true".equals(v);
	}

	static int twips(long emu) {
		return (int) Math.round(emu / 635.0);
	}

	static int indexOf(String[] values, String v, int def) {
		for (int i = 0; i < values.length; i++)
			if (values[i].equals(v))
				return i;
		return def;
	}

	// ---- shapes

	/** Reads the shapes of a shape tree (or group) onto the page; children of groups go into the group. */
	void readTree(Element tree, GroupShape group, double[] xf) {
		for (Element e : children(tree)) {
			String n = e.getLocalName();
			if ("AlternateContent".equals(n)) {
				Element alt = child(e, "Fallback");
				if (alt != null)
					readTree(alt, group, xf);
				continue;
			}
			DrawingShape s = "sp".equals(n) || "cxnSp".equals(n) ? readShape(e, xf) : "pic".equals(n) ? readPicture(e, xf)
					: "grpSp".equals(n) ? readGroup(e, xf) : "graphicFrame".equals(n) ? readTable(e, xf) : null;
			if (s == null)
				continue;
			Element nv = children(e).isEmpty() ? null : children(e).get(0);
			Element cNvPr = child(nv, "cNvPr");
			if (cNvPr != null) {
				s.setShapeId(num(cNvPr, "id", s.getShapeId()));
				s.setName(attr(cNvPr, "name"));
				Element click = s instanceof MediaShape ? null : child(cNvPr, "hlinkClick"); // a movie or sound writes its own
				int link = click == null ? -1 : hyperlink(click);
				if (link >= 0) {
					s.setClientData(new ShowClientData());
					((ShowClientData) s.getClientData()).setHyperlinkId(link);
				}
				if (click != null && link < 0 || child(cNvPr, "hlinkHover") != null)
					reader.skipped(16); // hover links and other actions of shapes are not read
			}
			s.setUserDrawn(bool(child(nv, "nvPr"), "userDrawn") || !(page.isMaster() || page.isLayout()));
			if (group != null) {
				group.addChild(s);
				s.setContainer(page);
			} else
				page.addShape(s);
		}
	}

	/** Reads an xfrm into bounds, rotation and flips; xf maps group child coordinates onto the page. */
	private void readTransform(Element xfrm, DrawingShape s, double[] xf) {
		if (xfrm == null)
			return;
		Element off = child(xfrm, "off"), ext = child(xfrm, "ext");
		double x = num(off, "x", 0), y = num(off, "y", 0), w = num(ext, "cx", 0), h = num(ext, "cy", 0);
		if (xf != null) {
			x = xf[0] + (x - xf[2]) * xf[4];
			y = xf[1] + (y - xf[3]) * xf[5];
			w *= xf[4];
			h *= xf[5];
		}
		s.setBounds(new BoundsRectangle(twips((long) x), twips((long) y), twips((long) w), twips((long) h)));
		if (xfrm.hasAttribute("rot"))
			s.setRotation(num(xfrm, "rot", 0) / 60000.0);
		if (bool(xfrm, "flipH"))
			s.setFlipHorizontal(true);
		if (bool(xfrm, "flipV"))
			s.setFlipVertical(true);
	}

	private DrawingShape readShape(Element e, double[] xf) {
		boolean connector = "cxnSp".equals(e.getLocalName());
		Element nv = child(e, connector ? "nvCxnSpPr" : "nvSpPr");
		Element prst = path(e, "spPr", "prstGeom");
		Integer type = prst == null ? null : PRESETS.get(attr(prst, "prst"));
		// the package writer leaves cNvSpPr empty: a text box is also a rectangle with text and no fill, line or style
		Element spPr = child(e, "spPr");
		if (bool(child(nv, "cNvSpPr"), "txBox") || type != null && type == 1 && path(nv, "nvPr", "ph") == null && child(e, "style") == null
				&& child(e, "txBody") != null && child(spPr, "noFill") != null && path(spPr, "ln", "noFill") != null)
			type = 202;
		BasicShape s = type != null && type == 202 ? new TextBox() : new AutoShape(type != null ? type : connector ? 20 : 1);
		Placeholder ph = readPlaceholder(path(nv, "nvPr", "ph"));
		s.setPlaceholder(ph);
		if (bool(e, "useBgFill")) {
			s.setProperty(DrawingShape.USE_BG_FILL, Boolean.TRUE);
			FillSource bg = new FillSource(true);
			bg.setFillType(9);
			s.setFillFormat(bg);
		}
		readShapeProperties(e, s, xf, ph == null || page.isMaster());
		Element txBody = child(e, "txBody");
		if (txBody != null)
			readTextBody(txBody, s, ph, style(e, "fontRef"));
		return s;
	}

	private static Placeholder readPlaceholder(Element ph) {
		if (ph == null)
			return null;
		String t = attr(ph, "type");
		String idx = attr(ph, "idx");
		Placeholder p = new Placeholder(t == null ? 9 : Math.max(1, indexOf(PH_TYPES, t, 9)),
				"4294967295".equals(idx) ? -3 : (int) num(ph, "idx", 0));
		p.setSize("half".equals(attr(ph, "sz")) ? 1 : "quarter".equals(attr(ph, "sz")) ? 2 : 0);
		p.setOrientation("vert".equals(attr(ph, "orient")) ? 1 : 0);
		return p;
	}

	/** The colour of a style reference (lnRef, fillRef, fontRef) of the shape, or null. */
	private DrawingColor style(Element shape, String ref) {
		Element r = path(shape, "style", ref);
		if (r == null || ("fillRef".equals(ref) || "lnRef".equals(ref)) && num(r, "idx", 0) == 0)
			return null;
		return color(r);
	}

	/**
	 * Reads geometry, fill and line. Without own fill or line the theme style colour is used; a shape that
	 * inherits nothing (not a placeholder below a master) gets none at all, as DrawingML means.
	 */
	private void readShapeProperties(Element shape, DrawingShape s, double[] xf, boolean standalone) {
		Element spPr = child(shape, "spPr");
		readTransform(child(spPr, "xfrm"), s, xf);
		FillSource fill = fill(spPr);
		if (fill == null && style(shape, "fillRef") != null) {
			fill = new FillSource(true);
			fill.setColor(style(shape, "fillRef"));
		}
		if (fill == null && standalone && !s.hasProperty(DrawingShape.FILL_FORMAT))
			fill = new FillSource(false);
		if (fill != null)
			s.setFillFormat(fill);
		LineFormat line = line(child(spPr, "ln"), style(shape, "lnRef"));
		if (line == null && standalone) {
			line = new LineFormat();
			line.setVisible(false);
		}
		if (line != null)
			s.setLineFormat(line);
		Element shadow = path(spPr, "effectLst", "outerShdw");
		if (shadow != null) {
			com.tf.drawing.ShadowFormat sf = new com.tf.drawing.ShadowFormat();
			double dist = num(shadow, "dist", 0), dir = Math.toRadians(num(shadow, "dir", 0) / 60000);
			sf.setProperty(com.tf.drawing.ShadowFormat.OFFSET_X, dist * Math.cos(dir));
			sf.setProperty(com.tf.drawing.ShadowFormat.OFFSET_Y, dist * Math.sin(dir));
			if (child(shadow, "srgbClr") != null)
				sf.setProperty(com.tf.drawing.ShadowFormat.COLOR, new java.awt.Color(Integer.parseInt(attr(child(shadow, "srgbClr"), "val"), 16)));
			s.setShadowFormat(sf);
		}
	}

	private DrawingShape readPicture(Element e, double[] xf) {
		Element blipFill = child(e, "blipFill"), nvPr = path(e, "nvPicPr", "nvPr");
		Element file = child(nvPr, "audioFile") != null ? child(nvPr, "audioFile") : child(nvPr, "videoFile");
		URI media = file == null ? null : uri(rels.get(file.getAttributeNS(PresentationReader.R_NS, "link")));
		PictureShape s = media == null ? new PictureShape() : new MediaShape(reader.addExternal(new ExternalFile(media)), "videoFile".equals(file.getLocalName()));
		s.setProperty(DrawingShape.IS_PICTURE, Boolean.TRUE);
		if (child(nvPr, "wavAudioFile") != null || child(nvPr, "audioCd") != null || media == null && child(nvPr, "audioFile") != null)
			reader.skipped(512); // an embedded sound, a CD track or a sound without its file is read as its picture alone
		if (child(nvPr, "quickTimeFile") != null || media == null && child(nvPr, "videoFile") != null)
			reader.skipped(1024);
		PictureData pd = new PictureData(image(child(blipFill, "blip")));
		Element src = child(blipFill, "srcRect");
		if (src != null)
			pd.setCropRect(new CropRect(num(src, "l", 0) / 1e5, num(src, "t", 0) / 1e5, 1 - num(src, "r", 0) / 1e5,
					1 - num(src, "b", 0) / 1e5));
		s.setPictureData(pd);
		readShapeProperties(e, s, xf, true);
		return s;
	}

	private DrawingShape readGroup(Element e, double[] xf) {
		GroupShape g = new GroupShape();
		Element xfrm = path(e, "grpSpPr", "xfrm");
		readTransform(xfrm, g, xf);
		double[] inner = xf;
		if (xfrm != null) {
			Element off = child(xfrm, "off"), ext = child(xfrm, "ext"), chOff = child(xfrm, "chOff"), chExt = child(xfrm, "chExt");
			double cw = num(chExt, "cx", 0), ch = num(chExt, "cy", 0);
			double[] own = { num(off, "x", 0), num(off, "y", 0), num(chOff, "x", 0), num(chOff, "y", 0),
					cw == 0 ? 1 : num(ext, "cx", 0) / cw, ch == 0 ? 1 : num(ext, "cy", 0) / ch };
			if (xf != null) {
				own[0] = xf[0] + (own[0] - xf[2]) * xf[4];
				own[1] = xf[1] + (own[1] - xf[3]) * xf[5];
				own[4] *= xf[4];
				own[5] *= xf[5];
			}
			inner = own;
		}
		g.setContainer(page);
		readTree(e, g, inner);
		return g;
	}

	// ---- tables

	private DrawingShape readTable(Element e, double[] xf) {
		Element tbl = path(e, "graphic", "graphicData", "tbl");
		if (tbl == null)
			return null;
		Beltran t = new Beltran();
		t.setContainer(page);
		Element tblPr = child(tbl, "tblPr");
		TableProperties tp = t.getTableProperties();
		tp.setFirstRow(bool(tblPr, "firstRow"));
		tp.setFirstColumn(bool(tblPr, "firstCol"));
		tp.setLastRow(bool(tblPr, "lastRow"));
		tp.setLastColumn(bool(tblPr, "lastCol"));
		tp.setBandedRows(bool(tblPr, "bandRow"));
		tp.setBandedColumns(bool(tblPr, "bandCol"));
		Element styleId = child(tblPr, "tableStyleId");
		if (styleId != null) {
			String id = styleId.getTextContent().trim().replace("{", "").replace("}", "");
			tp.setTableStyleId(() -> id);
		}
		FillContext tf = cellFill(tblPr);
		if (tf != null)
			tp.setFillContext(tf);
		for (Element col : children(child(tbl, "tblGrid"))) {
			TableGridColumn c = new TableGridColumn("gridCol");
			c.setWidth(STCoordinate.valueOf(twips(num(col, "w", 0))));
			t.getTableGrid().addGridColumn(c);
		}
		for (Element tr : children(tbl)) {
			if (!"tr".equals(tr.getLocalName()))
				continue;
			TableRow row = new TableRow("tr");
			row.setRowHeight(STCoordinate.valueOf(twips(num(tr, "h", 0))));
			for (Element tc : children(tr))
				if ("tc".equals(tc.getLocalName()))
					row.addTableCell(readCell(t, tc));
			t.getTableRowList().add(row);
		}
		readTransform(child(e, "xfrm"), t, xf);
		return t;
	}

	private TableCell readCell(Beltran t, Element tc) {
		TableCell cell = BeltranFactory.createCell(t);
		if (tc.hasAttribute("gridSpan"))
			cell.setGridSpan((int) num(tc, "gridSpan", 1));
		if (tc.hasAttribute("rowSpan"))
			cell.setRowSpan((int) num(tc, "rowSpan", 1));
		if (bool(tc, "hMerge"))
			cell.setHorizontalMerge(true);
		if (bool(tc, "vMerge"))
			cell.setVerticalMerge(true);
		Element tcPr = child(tc, "tcPr");
		TableCellProperties p = cell.getTableCellProperties();
		if (tcPr != null) {
			if (tcPr.hasAttribute("marL"))
				p.setLeftMargin(STCoordinate.valueOf(twips(num(tcPr, "marL", 0))));
			if (tcPr.hasAttribute("marR"))
				p.setRightMargin(STCoordinate.valueOf(twips(num(tcPr, "marR", 0))));
			if (tcPr.hasAttribute("marT"))
				p.setTopMargin(STCoordinate.valueOf(twips(num(tcPr, "marT", 0))));
			if (tcPr.hasAttribute("marB"))
				p.setBottomMargin(STCoordinate.valueOf(twips(num(tcPr, "marB", 0))));
			if (tcPr.hasAttribute("anchor"))
				p.setAnchor(STTextAnchoringType.getValue(attr(tcPr, "anchor")));
			if (bool(tcPr, "anchorCtr"))
				p.setAnchorCenter(true);
			p.setLeftBorderLineProperties(border(tcPr, "lnL"));
			p.setRightBorderLineProperties(border(tcPr, "lnR"));
			p.setTopBorderLineProperties(border(tcPr, "lnT"));
			p.setBottomBorderLineProperties(border(tcPr, "lnB"));
			p.setTopLefttoBottomRightBorderLineProperties(border(tcPr, "lnTlToBr"));
			p.setBottomLefttoTopRightBorderLineProperties(border(tcPr, "lnBlToTr"));
			FillContext fc = cellFill(tcPr);
			if (fc != null)
				p.setFillContext(fc);
		}
		TextTransferData doc = cell.getTextBody().getDefaultStyledDocument();
		Element txBody = child(tc, "txBody");
		if (txBody != null)
			readParagraphs(txBody, doc, null, null);
		return cell;
	}

	/** A cell border (null when the cell has none of its own): width in points, colour, dash; no fill makes it none. */
	private static TableLineProperties border(Element tcPr, String name) {
		Element ln = child(tcPr, name);
		if (ln == null || child(ln, "noFill") != null)
			return null;
		LineContext c = new LineContext();
		if (ln.hasAttribute("w"))
			c.setWidth(num(ln, "w", 12700) / 12700.0);
		if (child(ln, "solidFill") != null)
			c.setColor(color(child(ln, "solidFill")));
		for (STPresetLineDashVal v : STPresetLineDashVal.values())
			if (v.getValue().equals(attr(child(ln, "prstDash"), "val")))
				c.setDashStyle(v);
		return new TableLineProperties(name, c);
	}

	private FillContext cellFill(Element props) {
		if (child(props, "noFill") != null) {
			FillContext c = new FillContext();
			c.setFillType(FillType.NoFill);
			return c;
		}
		Element solid = child(props, "solidFill");
		if (solid == null)
			return null;
		FillContext c = new FillContext();
		c.setFillType(FillType.SolidFill);
		c.setColor(new ColorSource(color(solid)));
		return c;
	}

	// ---- fill, line, colour

	/** The fill chosen in a properties element (spPr, bgPr), or null when it names none. */
	FillSource fill(Element props) {
		for (Element f : children(props)) {
			String n = f.getLocalName();
			FillSource fs = new FillSource(!"noFill".equals(n));
			if ("noFill".equals(n))
				return fs;
			if ("solidFill".equals(n)) {
				DrawingColor c = color(f);
				fs.setColor(c);
				setOpacity(fs, f);
				return fs;
			}
			if ("gradFill".equals(n)) {
				Element gs = path(f, "gsLst", "gs");
				fs.setFillType(4);
				fs.setColor(gs == null ? new DrawingColor(0xFFFFFF) : color(gs));
				return fs;
			}
			if ("blipFill".equals(n)) {
				fs.setFillType(3);
				fs.setImageRef(image(child(f, "blip")));
				return fs;
			}
			if ("pattFill".equals(n)) {
				fs.setFillType(1);
				fs.setColor(color(child(f, "fgClr")));
				return fs;
			}
		}
		return null;
	}

	private static void setOpacity(FillSource fs, Element colorParent) {
		Element c = children(colorParent).isEmpty() ? null : children(colorParent).get(0);
		Element alpha = child(c, "alpha");
		if (alpha != null)
			fs.setOpacity(num(alpha, "val", 100000) / 1e5);
	}

	private LineFormat line(Element ln, DrawingColor styleColor) {
		if (ln == null && styleColor == null)
			return null;
		LineFormat l = new LineFormat();
		if (styleColor != null)
			l.setColor(styleColor);
		if (ln == null)
			return l;
		if (ln.hasAttribute("w"))
			l.setWidth(num(ln, "w", 9525) / 12700.0);
		if (child(ln, "noFill") != null)
			l.setVisible(false);
		Element solid = child(ln, "solidFill");
		if (solid != null)
			l.setColor(color(solid));
		Element dash = child(ln, "prstDash");
		if (dash != null)
			l.setLineStyle(indexOf(DASH, attr(dash, "val"), 0));
		Element head = child(ln, "headEnd"), tail = child(ln, "tailEnd");
		if (head != null)
			l.setStartArrow(indexOf(ARROW, attr(head, "type"), 0));
		if (tail != null)
			l.setEndArrow(indexOf(ARROW, attr(tail, "type"), 0));
		return l;
	}

	/**
	 * The colour given by the first colour child of e (srgbClr, schemeClr, sysClr, prstClr, scrgbClr, or a
	 * bare hex value); black when none. Alpha is left to the fill's opacity.
	 */
	static DrawingColor color(Element e) {
		for (Element c : children(e)) {
			String n = c.getLocalName();
			DrawingColor d;
			if ("srgbClr".equals(n))
				d = new DrawingColor(hex(attr(c, "val")));
			else if ("sysClr".equals(n))
				d = new DrawingColor(c.hasAttribute("lastClr") ? hex(attr(c, "lastClr")) : "window".equals(attr(c, "val")) ? 0xFFFFFF : 0);
			else if ("schemeClr".equals(n)) {
				SchemeColor sc;
				try {
					sc = SchemeColor.valueOf(attr(c, "val"));
				} catch (IllegalArgumentException x) {
					sc = SchemeColor.accent1;
				}
				d = DrawingColor.scheme(sc);
			} else if ("prstClr".equals(n)) {
				Color pc = preset(attr(c, "val"));
				d = new DrawingColor(pc);
			} else if ("scrgbClr".equals(n))
				d = new DrawingColor(new Color((int) (num(c, "r", 0) * 255 / 100000), (int) (num(c, "g", 0) * 255 / 100000),
						(int) (num(c, "b", 0) * 255 / 100000)));
			else
				continue;
			for (Element op : children(c)) {
				float v = num(op, "val", 0) / 100000f;
				String on = op.getLocalName();
				if ("lumMod".equals(on))
					d.addOperation(ColorOperations.lumMod(v));
				else if ("lumOff".equals(on))
					d.addOperation(ColorOperations.lumOff(v));
			}
			return d;
		}
		String raw = e == null ? "" : e.getTextContent().trim();
		return new DrawingColor(raw.matches("[0-9A-Fa-f]{6}") ? hex(raw) : 0);
	}

	private static int hex(String v) {
		try {
			return Integer.parseInt(v, 16);
		} catch (RuntimeException x) {
			return 0;
		}
	}

	private static Color preset(String name) {
		try {
			return (Color) Color.class.getField(name).get(null);
		} catch (ReflectiveOperationException | RuntimeException x) {
			return Color.black;
		}
	}

	/** Index in the document's image store of the blip's embedded picture, or -1. */
	private int image(Element blip) {
		PresentationReader.Rel r = blip == null ? null : rels.get(blip.getAttributeNS(PresentationReader.R_NS, "embed"));
		return r == null || r.external ? -1 : reader.image(r.target);
	}

	// ---- text

	private void readTextBody(Element txBody, DrawingShape s, Placeholder ph, DrawingColor fontColor) {
		Element bodyPr = child(txBody, "bodyPr");
		CellFormatSpec spec = new CellFormatSpec();
		if (bodyPr != null) {
			String a = attr(bodyPr, "anchor");
			if (a != null)
				spec.setAnchor("ctr".equals(a) ? 1 : "b".equals(a) ? 2 : 0);
			if ("none".equals(attr(bodyPr, "wrap")))
				spec.setWordWrap(false);
			if (bodyPr.hasAttribute("lIns") || bodyPr.hasAttribute("tIns") || bodyPr.hasAttribute("rIns") || bodyPr.hasAttribute("bIns"))
				spec.setMargins(new Insets(twips(num(bodyPr, "tIns", 45720)), twips(num(bodyPr, "lIns", 91440)),
						twips(num(bodyPr, "bIns", 45720)), twips(num(bodyPr, "rIns", 91440))));
			if (child(bodyPr, "spAutoFit") != null)
				spec.setAutoFit(1);
			String vert = attr(bodyPr, "vert");
			if (vert != null && !"horz".equals(vert))
				spec.setTextDirection(1);
		}
		s.setTextFormat(spec);
		TextTransferData doc = ShowUtil.createTextDocument(page.getShowDocument(), true); // unformatted runs take the presentation's default text style, as new text does
		if (ph != null)
			doc.setTextType(textType(ph.getType()));
		SimpleAttributeSet base = new SimpleAttributeSet();
		if (fontColor != null)
			setColor(base, fontColor);
		readParagraphs(txBody, doc, levelStyles(child(txBody, "lstStyle")), base);
		ShowClientTextbox tb = new ShowClientTextbox(doc);
		s.setClientTextbox(tb);
	}

	/** The text type of a placeholder type: 0 title, 6 centre title, 1 body, 5 subtitle, 4 other. */
	static int textType(int phType) {
		switch (phType) {
		case 1:
			return 0;
		case 7:
			return 6;
		case 2:
		case 9:
			return 1;
		case 8:
			return 5;
		default:
			return 4;
		}
	}

	/** The level styles (lvl1pPr..lvl9pPr, with their defRPr) of a list style element. */
	AttributeSet[] levelStyles(Element lstStyle) {
		AttributeSet[] out = new AttributeSet[9];
		for (Element lvl : children(lstStyle)) {
			String n = lvl.getLocalName();
			if (n.matches("lvl[1-9]pPr")) {
				SimpleAttributeSet a = paragraph(lvl);
				a.addAttributes(run(child(lvl, "defRPr")));
				out[n.charAt(3) - '1'] = a;
			}
		}
		return out;
	}

	/** Reads the paragraphs of a text body into the (empty) document. */
	private void readParagraphs(Element txBody, TextTransferData doc, AttributeSet[] levels, AttributeSet base) {
		List<int[]> ranges = new ArrayList<>();
		List<SimpleAttributeSet> pAttrs = new ArrayList<>();
		try {
			for (Element p : children(txBody)) {
				if (!"p".equals(p.getLocalName()))
					continue;
				if (!ranges.isEmpty())
					doc.insertString(doc.getLength(), "\n", null);
				int start = doc.getLength();
				SimpleAttributeSet pa = paragraph(child(p, "pPr"));
				int level = AlignmentConstants.getLevel(pa);
				if (levels != null && levels[level] != null) {
					SimpleAttributeSet merged = new SimpleAttributeSet(levels[level]);
					merged.addAttributes(pa);
					pa = merged;
				}
				for (Element r : children(p)) {
					String n = r.getLocalName();
					if (!"r".equals(n) && !"br".equals(n) && !"fld".equals(n))
						continue;
					SimpleAttributeSet ra = new SimpleAttributeSet();
					if (base != null)
						ra.addAttributes(base);
					ra.addAttributes(run(child(r, "rPr")));
					String text = "br".equals(n) ? "\u000b" : child(r, "t") == null ? "" : child(r, "t").getTextContent();
					if ("fld".equals(n)) {
						field(ra, attr(r, "type"));
						if (AlignmentConstants.getFieldType(ra) != -1)
							text = "*";
					}
					if (text.length() > 0)
						doc.insertString(doc.getLength(), text, ra);
				}
				ranges.add(new int[] { start, doc.getLength() - start });
				pAttrs.add(pa);
			}
			for (int i = 0; i < ranges.size(); i++)
				doc.setParagraphAttributes(ranges.get(i)[0], ranges.get(i)[1], pAttrs.get(i), false);
		} catch (TextRangeException x) {
			throw new IllegalStateException(x);
		}
	}

	private static void field(MutableAttributeSet a, String type) {
		if ("slidenum".equals(type))
			AlignmentConstants.setFieldType(a, 4056);
		else if ("datetimeFigureOut".equals(type))
			AlignmentConstants.setFieldType(a, 4088);
		else if (type != null && type.matches("datetime\\d+")) {
			AlignmentConstants.setFieldType(a, 4087);
			a.addAttribute(AlignmentConstants.DATE_FORMAT, Integer.parseInt(type.substring(8)));
		}
	}

	/** Paragraph attributes of a pPr (or lvlNpPr) element. */
	SimpleAttributeSet paragraph(Element pPr) {
		SimpleAttributeSet a = new SimpleAttributeSet();
		if (pPr == null)
			return a;
		if (pPr.hasAttribute("lvl"))
			a.addAttribute(AlignmentConstants.LEVEL, (int) Math.min(8, num(pPr, "lvl", 0)));
		if (pPr.hasAttribute("algn"))
			AlignmentConstants.setAlignment(a, indexOf(ALIGN, attr(pPr, "algn"), 0));
		if (pPr.hasAttribute("rtl"))
			a.addAttribute(AlignmentConstants.RIGHT_TO_LEFT, "1".equals(attr(pPr, "rtl")) || "true".equals(attr(pPr, "rtl")));
		if (pPr.hasAttribute("marL"))
			a.addAttribute(AlignmentConstants.LEFT_MARGIN, (float) twips(num(pPr, "marL", 0)));
		if (pPr.hasAttribute("indent"))
			a.addAttribute(AlignmentConstants.FIRST_LINE_INDENT, twips(num(pPr, "indent", 0)));
		if (pPr.hasAttribute("defTabSz"))
			a.addAttribute(AlignmentConstants.DEFAULT_TAB_SIZE, twips(num(pPr, "defTabSz", 0)));
		if (pPr.hasAttribute("latinLnBrk"))
			a.addAttribute(AlignmentConstants.LATIN_LINE_BREAK, bool(pPr, "latinLnBrk"));
		spacing(a, AlignmentConstants.LINE_SPACING, child(pPr, "lnSpc"));
		spacing(a, AlignmentConstants.SPACE_BEFORE, child(pPr, "spcBef"));
		spacing(a, AlignmentConstants.SPACE_AFTER, child(pPr, "spcAft"));
		for (Element b : children(pPr)) {
			String n = b.getLocalName();
			if ("buNone".equals(n))
				a.addAttribute(AlignmentConstants.HAS_BULLET, Boolean.FALSE);
			else if ("buChar".equals(n) && attr(b, "char") != null && attr(b, "char").length() > 0) {
				a.addAttribute(AlignmentConstants.HAS_BULLET, Boolean.TRUE);
				a.addAttribute(AlignmentConstants.BULLET_CHAR, (int) attr(b, "char").charAt(0));
			} else if ("buAutoNum".equals(n)) {
				a.addAttribute(AlignmentConstants.HAS_BULLET, Boolean.TRUE);
				a.addAttribute(AlignmentConstants.AUTO_NUMBER, indexOf(AUTO_NUM, attr(b, "type"), 3));
				a.addAttribute(AlignmentConstants.AUTO_NUMBER_START, (int) num(b, "startAt", 1));
			} else if ("buClr".equals(n)) {
				a.addAttribute(AlignmentConstants.HAS_BULLET_COLOR, Boolean.TRUE);
				a.addAttribute(AlignmentConstants.BULLET_COLOR, color(b).resolve(page.getColorScheme()));
			} else if ("buSzPct".equals(n)) {
				a.addAttribute(AlignmentConstants.HAS_BULLET_SIZE, Boolean.TRUE);
				a.addAttribute(AlignmentConstants.BULLET_SIZE, (int) (num(b, "val", 100000) / 1000));
			} else if ("buFont".equals(n) && attr(b, "typeface") != null) {
				a.addAttribute(AlignmentConstants.HAS_BULLET_FONT, Boolean.TRUE);
				a.addAttribute(AlignmentConstants.BULLET_FONT, fonts().getFontId(typeface(attr(b, "typeface"))));
			}
		}
		return a;
	}

	/** Percent spacing as a percentage; point spacing as a negative number of eighths of a point. */
	private static void spacing(MutableAttributeSet a, Object key, Element e) {
		Element pct = child(e, "spcPct"), pts = child(e, "spcPts");
		if (pct != null)
			a.addAttribute(key, num(pct, "val", 100000) / 1000f);
		else if (pts != null)
			a.addAttribute(key, -num(pts, "val", 0) * 8 / 100f);
	}

	/** Character attributes of an rPr (or defRPr, endParaRPr) element. */
	SimpleAttributeSet run(Element rPr) {
		SimpleAttributeSet a = new SimpleAttributeSet();
		if (rPr == null)
			return a;
		if (rPr.hasAttribute("b"))
			a.addAttribute(AlignmentConstants.BOLD, bool(rPr, "b"));
		if (rPr.hasAttribute("i"))
			a.addAttribute(AlignmentConstants.ITALIC, bool(rPr, "i"));
		if (rPr.hasAttribute("u"))
			a.addAttribute(AlignmentConstants.UNDERLINE, !"none".equals(attr(rPr, "u")));
		if (rPr.hasAttribute("strike"))
			StyleConstants.setStrikeThrough(a, !"noStrike".equals(attr(rPr, "strike")));
		if (rPr.hasAttribute("sz"))
			AlignmentConstants.setFontSize(a, (int) Math.round(num(rPr, "sz", 1800) / 100.0));
		if (rPr.hasAttribute("baseline")) {
			int b = (int) (num(rPr, "baseline", 0) / 1000);
			a.addAttribute(AlignmentConstants.BASELINE, b);
			if (b > 0)
				a.addAttribute(AlignmentConstants.SUPERSCRIPT, Boolean.TRUE);
			else if (b < 0)
				a.addAttribute(AlignmentConstants.SUBSCRIPT, Boolean.TRUE);
		}
		language(a, AlignmentConstants.LANGUAGE, attr(rPr, "lang"));
		language(a, AlignmentConstants.ALT_LANGUAGE, attr(rPr, "altLang"));
		if (rPr.hasAttribute("kumimoji"))
			a.addAttribute(AlignmentConstants.KUMIMOJI, bool(rPr, "kumimoji"));
		Element solid = child(rPr, "solidFill");
		if (solid != null)
			setColor(a, color(solid));
		if (child(rPr, "effectLst") != null && path(rPr, "effectLst", "outerShdw") != null)
			a.addAttribute(AlignmentConstants.SHADOW, Boolean.TRUE);
		font(a, child(rPr, "latin"), AlignmentConstants.LATIN_FONT, true);
		font(a, child(rPr, "ea"), AlignmentConstants.EAST_ASIAN_FONT, false);
		font(a, child(rPr, "sym"), AlignmentConstants.SYMBOL_FONT, false);
		Element link = child(rPr, "hlinkClick");
		if (link != null) {
			int id = hyperlink(link);
			if (id >= 0)
				AlignmentConstants.setHyperlink(a, id);
			else
				reader.skipped(256); // actions other than links and jumps are not read
		}
		return a;
	}

	private static void language(MutableAttributeSet a, Object key, String tag) {
		int id = tag == null ? 0 : LcidLocaleMapper.toLcid(Locale.forLanguageTag(tag));
		if (id > 0)
			a.addAttribute(key, id);
	}

	private void setColor(MutableAttributeSet a, DrawingColor c) {
		a.addAttribute(AlignmentConstants.FONT_COLOR, c);
		a.addAttribute(AlignmentConstants.COLOR, c.resolve(page.getColorScheme()));
	}

	private void font(MutableAttributeSet a, Element f, Object key, boolean family) {
		String face = typeface(attr(f, "typeface"));
		if (face == null || face.isEmpty())
			return;
		a.addAttribute(key, fonts().getFontId(face));
		if (family)
			StyleConstants.setFontFamily(a, face);
	}

	/** The font name, theme fonts (+mj-lt, +mn-ea, ...) resolved through the master's theme. */
	private String typeface(String face) {
		if (face != null && face.startsWith("+m") && themeFonts != null)
			return face.startsWith("+mj") ? themeFonts[0] : themeFonts[1];
		return face;
	}

	private FontTable fonts() {
		ShowDocument doc = page.getShowDocument();
		if (doc.getFontTable() == null)
			doc.setFontTable(new FontTable());
		return doc.getFontTable();
	}

	/**
	 * Registers a hyperlink element in the document as Insert > Hyperlink makes it (an address, a ppaction://hlink...
	 * action, or a jump to the slide of its relationship) and returns its id, or -1 for other actions.
	 */
	private int hyperlink(Element link) {
		PresentationReader.Rel r = rels.get(link.getAttributeNS(PresentationReader.R_NS, "id"));
		CTHyperlink ct = new CTHyperlink(link.getLocalName());
		ct.setAction(attr(link, "action"));
		ct.setTooltip(attr(link, "tooltip"));
		if (ct.getAction() == null ? uri(r) == null : !ct.getAction().startsWith("ppaction://hlink"))
			return -1;
		if (r != null && !r.external)
			return reader.slideLink(ct, r.target);
		ct.setUri(uri(r));
		return reader.addExternal(new ExternalHyperlink(ct));
	}

	/** The address of an external relationship, or null. */
	private static URI uri(PresentationReader.Rel r) {
		try {
			return r == null || !r.external ? null : new URI(r.target.replace(" ", "%20"));
		} catch (java.net.URISyntaxException x) {
			return null;
		}
	}
}
