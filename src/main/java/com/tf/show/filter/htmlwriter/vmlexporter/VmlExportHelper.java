/*
 * Turns parts of a slide's drawing shapes into VML style values and HTML markup for the HTML
 * export. For hyperlinks, the shape's client data gives a hyperlink id. getHyperlinkAction looks
 * that id up in the owning ShowDocument and writes it either as an href attribute or as onclick
 * script. For tables and textboxes, each non-empty cell or shape gets its own absolutely placed
 * HTML table. Its bounds come from computeCellBounds or the shape's container, are turned into
 * slide percentages by buildCellSizePercents, and its alignment comes from buildCellTextStyle. The
 * text is then handed to TextBodyWriter. All methods are static and share no state.
 */
package com.tf.show.filter.htmlwriter.vmlexporter;

import com.tf.drawing.ClientData;
import com.tf.drawing.DrawingDocument;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.ShadowFormat;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.WordArtFormat;
import com.tf.drawing.vml.model.VmlFill;
import com.tf.drawing.vml.model.VmlShape;
import com.tf.drawing.vml.model.VmlStyle;
import com.tf.show.filter.htmlwriter.HtmlExportOption;
import com.tf.show.filter.htmlwriter.HtmlExportUtil;
import com.tf.show.filter.htmlwriter.HtmlExporter;
import com.tf.show.filter.htmlwriter.HtmlWriter;
import com.tf.show.filter.htmlwriter.TextBodyWriter;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.beltran.Beltran;
import com.tf.showviewer.doc.beltran.TableCell;
import com.tf.showviewer.doc.beltran.TableElementList;
import com.tf.showviewer.doc.beltran.TableGridColumn;
import com.tf.showviewer.doc.beltran.TableRow;
import com.tf.showviewer.doc.beltran.simpletype.STTextAnchoringType;
import com.tf.showviewer.doc.drawingmodel.ShowClientData;
import com.tf.showviewer.doc.drawingmodel.ShowClientTextbox;
import com.tf.showviewer.doc.external.ExternalObject;
import com.tf.showviewer.doc.external.HyperlinkObject;
import com.tf.showviewer.text.TextAttributes;
import com.tf.showviewer.text.TextDocument;
import com.tf.showviewer.text.TextStyleUtil;
import com.tf.showviewer.util.ShapeUtil;

import java.awt.Rectangle;
import java.net.URI;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * This class converts several elements of a shape into VML and HTML elements.
 */
public class VmlExportHelper {
    /**
     * Get a shape hyperlink information, if hyperlinks are exported.
     */
    public static String getShapeHyperlinkAttribute(Slide slide, DrawingShape shape, HtmlExportOption uoption) {
        // href stays null when the export option turns hyperlinks off, so callers get null both
        // for "no link" and for "links disabled".
        String href = null;
        if (uoption.isExportHyperlink()) {
            href = getShapeHyperlinkAttribute(slide, shape, true);
        }

        return href;
    }

    /** The shape's hyperlink as an href attribute when doc is a slide, else null. */
    public static String getHyperlinkAttribute(com.tf.showviewer.doc.ShowDocument2 doc, DrawingShape shape, com.tf.show.filter.htmlwriter.HtmlWriterSettings settings) {
        // Only a Slide can be resolved, because the lookup needs the slide's owning document and
        // its place in the slide list; the settings argument is not read.
        return doc instanceof Slide ? getShapeHyperlinkAttribute((Slide) doc, shape, true) : null;
    }

    /**
     * Get a shape hyperlink information.
     * 
     * @param flag
     *            written as an href attribute when true, otherwise as onclick script
     */
    public static String getShapeHyperlinkAttribute(Slide slide, DrawingShape shape, boolean flag) {
        // get a hyperlink information from shape
        ClientData fill = shape.getClientData();
        // The client data is cast to ShowClientData below; a shape without client data has no
        // hyperlink.
        if (fill == null) {
            return null;
        }
        Integer hid = ((ShowClientData) fill).getHyperlinkId();
        if (hid == null) {
            return null;
        }

        // Always asks for the href form here; the flag parameter is passed through unchanged.
        return getHyperlinkAction(hid, slide, flag);
    }

    /**
     * @param hid
     *            hyperlink id
     * @param slide
     *            current slide
     * @param flag
     *            written as an href attribute when true, otherwise as onclick script
     */
    public static String getHyperlinkAction(Integer hid, Slide slide, boolean flag) {
        // An id of zero or below counts as no link, the same as a null id.
        if (hid == null || hid.intValue() <= 0) {
            return null;
        }
        // The hyperlink table lives on the owning ShowDocument, so a slide that is not attached to
        // one yields null.
        ShowDocument srcDoc = getSlideDocument(slide);
        if (srcDoc == null) {
            return null;
        }

        // get an external object from document
        ExternalObject eobj = srcDoc.getExternalObject(hid);
        // Only HyperlinkObject entries carry an address and an action; any other kind of external
        // object yields null.
        if (eobj == null || !(eobj instanceof HyperlinkObject)) {
            return null;
        }

        // check a hyperlink type
        HyperlinkObject link = (HyperlinkObject) eobj;
        String action = link.getHyperlink().getAction();

        StringBuffer buf = new StringBuffer();
        String name = null;
        Integer nextSlide = null;
        // A null action and the file action both take the address path; an action matching none of
        // the branches falls through to the final null.
        if (action == null || action.equals("ppaction://hlinkfile")) {
            name = link.getAddress().toString();
            // An address whose scheme is javascript: or vbscript: is not written, and the method
            // then returns null. The check ignores case and embedded whitespace, so " Java
            // Script:x" is rejected too.
            if (name != null && !hasScriptScheme(name)) {
                if (flag) {
                    buf.append(" href=\"");
                    // For a double-quoted HTML attribute, & is replaced first so that the &quot;
                    // added next is not escaped a second time.
                    buf.append(name.replace("&", "&amp;").replace("\"", "&quot;"));
                    buf.append("\"");
                    // target _parent opens the link in the parent frame rather than in the frame
                    // holding the slide.
                    buf.append(" target=\"_parent\" o:detectmouseclick=\"t\"");
                } else {
                    buf.append("parent.location.href='");
                    // The address sits inside a single-quoted script string, so backslashes are
                    // doubled before quotes are escaped; the other order would double the
                    // backslash just added in front of each quote.
                    buf.append(name.replace("\\", "\\\\").replace("'", "\\'"));
                    buf.append("';window.event.cancelBubble=true;");
                }

                return buf.toString();
            }

        } else if (action.startsWith("ppaction://hlinkshowjump")) {
            // Each jump kind maps to a zero-based slide index; an unknown jump value leaves
            // nextSlide null, so the method returns null.
            if (action.endsWith("ppaction://hlinkshowjump?jump=firstslide")) {
                nextSlide = Integer.valueOf(0);
            } else if (action.endsWith("ppaction://hlinkshowjump?jump=lastslide")) {
                // The last slide is the count minus one, so a 10-slide show jumps to index 9.
                nextSlide = Integer.valueOf(srcDoc.getSlideCount() - 1);
            } else if (action.endsWith("ppaction://hlinkshowjump?jump=previousslide")) {
                // indexOf gives -1 for a slide not in the list, so i <= 0 sends both the first
                // slide and a missing slide to index 0.
                int i = srcDoc.getSlideList().indexOf(slide);
                if (i <= 0) {
                    nextSlide = Integer.valueOf(0);
                } else {
                    nextSlide = Integer.valueOf(i - 1);
                }
            } else if (action.endsWith("ppaction://hlinkshowjump?jump=nextslide")) {

                int i = srcDoc.getSlideList().indexOf(slide);
                // Clamped to the last index: with 5 slides, i=4 gives 4 and i=2 gives 3; a missing
                // slide (i=-1) gives 0.
                if (i >= srcDoc.getSlideCount() - 1) {
                    nextSlide = Integer.valueOf(srcDoc.getSlideCount() - 1);
                } else {
                    nextSlide = Integer.valueOf(i + 1);
                }
            }
            if (nextSlide != null) {
                buf = new StringBuffer();
                if (flag) {
                    // The href form wraps the setSlide call in a javascript: URL, while the script
                    // form writes only the call.
                    buf.append(" href=\"javascript:setSlide(");
                    buf.append(nextSlide);
                    buf.append(")\"");
                    buf.append(" o:detectmouseclick=\"t\"");
                } else {
                    buf.append("setSlide(");
                    buf.append(nextSlide);
                    buf.append(")");
                }
                return buf.toString();
            }
            
        } else if (action.equals("ppaction://hlinksldjump")) {
            // A slide jump needs a URI target whose text holds "id="; other target types and
            // id-less URIs fall through to null.
            Object oc = link.getHyperlink().getTarget();
            if (oc == null) {
                return null;
            }
            
            if (oc instanceof URI) {
                String uriStr = ((URI) oc).toString();
                if (uriStr.indexOf("id=") > -1) {
                    // Everything after the first "id=" is parsed as the slide id, so "...?id=257"
                    // gives 257; a non-numeric tail throws NumberFormatException, which is not
                    // caught here.
                    Integer id =
                            Integer.valueOf(uriStr.substring(uriStr.indexOf("id=") + 3));
                    ArrayList slideList = srcDoc.getSlideList();
                    Slide slide2 = null;
                    
                    // Linear search by slide id; its position in the list becomes the zero-based
                    // index passed to setSlide.
                    for (int sL = 0; sL < slideList.size(); sL++) {
                        Slide slide1 = (Slide) slideList.get(sL);
                        
                        if (slide1.getSlideId() == id.intValue()) {
                            slide2 = slide1;
                            break;
                        }
                    }
                    
                    // A target id that matches no slide in the document yields no link.
                    if (slide2 == null) {
                        return null;
                    }
                    
                    int nextSlideInt = slideList.indexOf(slide2);
                    buf = new StringBuffer();
                    if (flag) {
                        buf.append(" href=\"javascript:setSlide(");
                        buf.append(nextSlideInt);
                        buf.append(")\"");
                        buf.append(" o:detectmouseclick=\"t\"");
                    } else {
                        // Unlike the show-jump branch, the script form here keeps the javascript:
                        // prefix.
                        buf.append("javascript:setSlide(");
                        buf.append(nextSlideInt);
                        buf.append(")");
                    }
                    return buf.toString();
                }
            }
            
        }

        // Reached for unrecognised actions, rejected script addresses, unmatched jump kinds, and
        // non-URI or id-less slide-jump targets.
        return null;
    }

    /**
     * Drops every character at or below space, which covers whitespace and control characters,
     * before comparing, so "java\tscript:" is still found. Lowercasing with Locale.ENGLISH keeps
     * the result independent of the default locale's case rules.
     */
    private static boolean hasScriptScheme(String address) {
        StringBuilder sb = new StringBuilder(address.length());
        for (int i = 0; i < address.length(); i++) {
            char ch = address.charAt(i);
            if (ch > ' ') {
                sb.append(ch);
            }
        }
        String s = sb.toString().toLowerCase(Locale.ENGLISH);
        return s.startsWith("javascript:") || s.startsWith("vbscript:");
    }

    /**
     * Yields null for a slide with no document or a document that is not a ShowDocument, so
     * callers can treat both alike.
     */
    private static ShowDocument getSlideDocument(Slide slide) {
        DrawingDocument doc = slide.getDocument();
        if (doc == null || !(doc instanceof ShowDocument)) {
            return null;
        }

        return (ShowDocument) doc;
    }

    /**
     * Reads the bounds vector as width, height, left, top, in that order, each a numeric string.
     * Position and size are set only when bounds exist, but rotation and overflow are always
     * applied.
     */
    public static void applyPosition(DrawingShape shape, VmlStyle shape2) {
        Vector vBounds = HtmlExportUtil.getShapeBounds(shape);
        if (vBounds != null) {
            shape2.setPosition("absolute");
            shape2.setWidth(Float.valueOf((String) vBounds.get(0)));
            shape2.setHeight(Float.valueOf((String) vBounds.get(1)).floatValue());
            shape2.setTop(Float.valueOf((String) vBounds.get(3)).floatValue());
            shape2.setLeft(Float.valueOf((String) vBounds.get(2)));
        }
        // Rotation is stored scaled by 65536, so a 90-degree shape gets 5898240.
        shape2.setRotation(shape.getRotation() * 65536.0);

        applyOverflow(shape, shape2);
    }

    /**
     * Maps the shape's two overflow flags to "x y", "y" or "x". With neither flag set, the value
     * is cleared to null so an earlier value does not remain.
     */
    public static void applyOverflow(DrawingShape shape, VmlStyle shape2) {
        if (shape.hasHorizontalOverflow() && shape.hasVerticalOverflow()) {
            shape2.setOverflow("x y");
        } else if (shape.hasVerticalOverflow()) {
            shape2.setOverflow("y");
        } else if (shape.hasHorizontalOverflow()) {
            shape2.setOverflow("x");
        } else {
            shape2.setOverflow(null);
        }
    }

    public static void applyShapeHyperlink(VmlShape vmlshape, DrawingShape shape, HtmlExporter exporter, com.tf.showviewer.doc.ShowDocument2 slide) {
        // Only shapes of type 75 get a hyperlink here; every other type returns without touching
        // vmlshape.
        if (shape.getShapeType() != 75 ) {
            return;
        }
        
        String linkTxt = null;
        if (shape != null) {
            // The exporter builds the link text using the document's colour scheme; when it
            // returns null, any existing href is left as it is.
            linkTxt = exporter.getShapeHyperlink(shape, slide.getColorScheme());
            if (linkTxt != null) {
                vmlshape.setHref(linkTxt);
            }
        }
    }

    public static void applyCellHyperlink(VmlShape vmlshape, DrawingShape shape, HtmlExporter exporter, int row, int column, boolean b) {
        if (shape.getShapeType() != 75 ) {
            return;
        }
        
        // Same type-75 filter as applyShapeHyperlink; the cell position and flag go to the
        // exporter unchanged.
        String linkTxt = exporter.getCellHyperlink(shape, row, column, b);
        if (linkTxt != null) {
            vmlshape.setHref(linkTxt);
        }
    }
  
    /**
     * Make WordArt textpath string.
     * 
     * @param fontwork
     *            shape type, only 136 to 175 build a textpath
     * @param format
     *            WordArt format of the shape
     */
    public static String buildWordArtTextPath(int fontwork, WordArtFormat format) {
        // Shape types outside 136 to 175 return null, so the caller writes no textpath element.
        if (fontwork < 136 || fontwork > 175) {
            return null;
        }

        StringBuffer buf = new StringBuffer();
        // The font family sits in double quotes inside the single-quoted style attribute, so it is
        // escaped for both quote kinds.
        buf.append("<v:textpath style='font-family:\"" + escapeMarkup(format.getFontFamily())
                + "\";");
        // The reverse and kern property values are written as returned, without escaping.
        buf.append("v-text-reverse:" + (format.getProperty(WordArtFormat.TEXT_REVERSE)) + ";");
        buf.append("v-text-kern:" + (format.getProperty(WordArtFormat.TEXT_KERN))
                + "'");
        buf.append(" trim=\"t\"");
        buf.append(" fitpath=\"t\"");
        String str = format.getText();
        // The WordArt text goes into a double-quoted string attribute, so markup characters and
        // quotes are replaced by entities.
        str = escapeMarkup(str);
        buf.append(" string=\"" + str + "\"/>");
        return buf.toString();
    }

    /**
     * & is replaced first so the entities made by the later replacements are not escaped again.
     * All five markup characters are covered, which makes the result usable in element text and in
     * either quote style. A null input passes through as null.
     */
    private static String escapeMarkup(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    /**
     * Apply a fill color for shape.
     */
    public static void applyFillPaint(VmlFill vmlshape, DrawingShape shape, HtmlExporter exporter, Slide slide) {
        // A null fill leaves nothing to update, so the method returns without reading the shape.
        if(vmlshape == null) {
            return;
        }
        
        // fill color
        switch (vmlshape.getFillType()) {
            // Fill types 0 to 3 take their colour from the fill format's fore colour; any other
            // type keeps whatever colour it already has.
            case 0:
            case 1:
            case 2:
            case 3: {
                // When the exporter cannot make a colour string, the fill's existing colour stays.
                String cc = exporter.getColorString(shape.getFillFormat().getForeColor(), slide.getColorScheme(), 0);
                if (cc != null) {
                    vmlshape.setColor(cc);
                }
            }
            default:
                break;
        }

        // The rotate flag is set only for a positive rotation; zero or negative rotation leaves it
        // unchanged.
        if (shape.getRotation() > 0) {
            vmlshape.setRotate(true);
        }
    }

    /**
     * Write each non-empty, unmerged table cell as an absolutely positioned HTML table.
     */
    public static void writeTable(Beltran table, Slide slide, int width, HtmlExporter exporter,
            HtmlWriter writer, HtmlExportOption uoption, Hashtable map) {
        
        // Writes one separate positioned table per cell rather than one table for the grid, so
        // each cell is placed on its own.
        TableElementList rowElementList = table.getTableRowList();
        for (int r = 0; r < rowElementList.size(); r++) {
            TableRow tableRow = (TableRow) rowElementList.get(r);
            TableElementList celleElementList = tableRow.getTableCellList();
            for (int c = 0; c < celleElementList.size(); c++) {
                TableCell tableCell = (TableCell) celleElementList.get(c);
                // Merged continuation cells are skipped; the spans added in computeCellBounds make
                // the origin cell's table cover their area.
                if (tableCell.isVerticalMerge() || tableCell.isHorizontalMerge()) {
                    continue;
                }
                
                // skip empty cells
                TextDocument baseDoc = tableCell.getTextBody().getDefaultStyledDocument();
                // Cells with no text produce no markup, even if they have a fill or border.
                if(baseDoc.getLength() <= 0) {
                    continue;
                }
                
                // table cell
                AttributesImpl atts = new AttributesImpl();
                try {
                    String verticalAlign;

                    String action;
                    // The hyperlink belongs to the whole table and is built in script form, so
                    // every cell gets the same onclick.
                    action = VmlExportHelper.getShapeHyperlinkAttribute(slide, table, false);
                    
                    atts.clear();
                    // Each cell table gets the table's shape id, so all cell tables of one table
                    // share the same id value.
                    atts.addAttribute("", "id", "id", "string", String.valueOf(table.getShapeId()));
                    atts.addAttribute("", "cellspacing", "cellspacing", "string", "0");
                    atts.addAttribute("", "cellpadding", "cellpadding", "string", "5");
                    atts.addAttribute("", "bordercolor", "bordercolor", "string", "purple");
                    atts.addAttribute("", "border", "border", "string", "0");
                    
                    Vector vBounds = VmlExportHelper.buildCellSizePercents(
                            VmlExportHelper.computeCellBounds(table, r, c), slide);
                    String style =
                            "font-size:100%;position:absolute;left:" + vBounds.get(2) + ";top:"
                                    + vBounds.get(3) + ";width:" + vBounds.get(0) + ";height:"
                                    + vBounds.get(1) + ";";
                                    
                    // Wrap mode 0 adds fixed table layout here and word-break:normal on the cell
                    // below.
                    if(table.getTextFormat().getWrapMode() == 0) {
                        style += "table-layout:fixed;";
                    }
                    
                    atts.addAttribute("", "style", "style", "string", style);
                    // onclick and the hyperlink class are both added only when the table has a
                    // link.
                    if (action != null) {
                        atts.addAttribute("", "onclick", "onclick", "string", action);
                    }
                    if (action != null) {
                        atts.addAttribute("", "class", "class", "string", "hyperlink");
                    }
                    writer.characters("\n");
                    writer.startElement("table", atts);
                    atts.clear();
                    writer.characters("\n");
                    writer.startElement("tr", atts);
                    // Alignment comes from cell r,c; the returned style ends with ';', so the
                    // appended declaration needs no separator before it.
                    verticalAlign = VmlExportHelper.buildCellTextStyle(table, r, c);
                    if(table.getTextFormat().getWrapMode() == 0) {
                        verticalAlign += "word-break:normal";
                    }
                    atts.addAttribute("", "style", "style", "string", verticalAlign);
                    writer.characters("\n");
                    writer.startElement("td", atts);
                    // The cell text is written inside the open td; the end tags that follow close
                    // td, tr and table in reverse order of opening.
                    VmlExportHelper.writeTextBody(baseDoc, slide,
                            width, exporter, writer, uoption, map);
                    writer.characters("\n");
                    writer.endElement("td");
                    writer.characters("\n");
                    writer.endElement("tr");
                    writer.characters("\n");
                    writer.endElement("table");

                } catch (SAXException e) {
                    // A SAX error is logged and the loop goes on with the next cell.
                    com.tf.common.debug.Log.error(com.tf.common.debug.LogCategory.SHOW, e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Writes the same positioned table markup as writeTable, but for one textbox shape. The
     * shape's container must be a ShapeContainer and its client textbox a ShowClientTextbox,
     * because both are cast without checks.
     */
    public static void writeTextboxTable(DrawingShape shape, Slide slide,
            int width, HtmlExporter exporter, HtmlWriter writer, HtmlExportOption uoption, Hashtable map) {

        // table cell
        AttributesImpl atts = new AttributesImpl();
        try {
            String verticalAlign;
            String action;
            action = VmlExportHelper.getShapeHyperlinkAttribute(slide, shape, false);
            atts.clear();
            atts.addAttribute("", "id", "id", "string", String.valueOf(shape.getShapeId()));
            atts.addAttribute("", "cellspacing", "cellspacing", "string", "0");
            atts.addAttribute("", "cellpadding", "cellpadding", "string", "5");
            atts.addAttribute("", "bordercolor", "bordercolor", "string", "purple");
            atts.addAttribute("", "border", "border", "string", "0");
            Vector vBounds =
                VmlExportHelper.buildCellSizePercents(((ShapeContainer)shape.getContainer()).getBounds(shape), slide);
            String style =
                    "font-size:100%;position:absolute;left:" + vBounds.get(2) + ";top:"
                            + vBounds.get(3) + ";width:" + vBounds.get(0) + ";height:"
                            + vBounds.get(1) + ";";
            if(shape.getTextFormat().getWrapMode() == 0) {
                style += "table-layout:fixed;";
            }
            
            atts.addAttribute("", "style", "style", "string", style);
            if (action != null) {
                atts.addAttribute("", "onclick", "onclick", "string", action);
            }
            if (action != null) {
                atts.addAttribute("", "class", "class", "string", "hyperlink");
            }
            writer.characters("\n");
            writer.startElement("table", atts);
            atts.clear();
            writer.characters("\n");
            writer.startElement("tr", atts);
            // The no-index overload is used; for a non-table shape it reads the textbox's first
            // paragraph.
            verticalAlign = VmlExportHelper.buildCellTextStyle(shape);
            if(shape.getTextFormat().getWrapMode() == 0) {
                verticalAlign += "word-break:normal";
            }
            
            atts.addAttribute("", "style", "style", "string", verticalAlign);
            writer.characters("\n");
            writer.startElement("td", atts);
            // The text is taken from the textbox's own document, not from a table cell.
            VmlExportHelper.writeTextBody(((ShowClientTextbox) shape.getClientTextbox()).getDocument(),
                    slide, width, exporter, writer, uoption, map);
            writer.characters("\n");
            writer.endElement("td");
            writer.characters("\n");
            writer.endElement("tr");
            writer.characters("\n");
            writer.endElement("table");

        } catch (SAXException e) {
            com.tf.common.debug.Log.error(com.tf.common.debug.LogCategory.SHOW, e.getMessage(), e);
        }
    }

    /**
     * Write a text body data.
     */
    private static void writeTextBody(TextDocument baseDoc, Slide slide, int width, HtmlExporter exporter,
            HtmlWriter writer, HtmlExportOption uoption, Hashtable map) {
        
        // The instance is not kept, so all writing happens during construction.
        new TextBodyWriter(baseDoc, slide, width, writer, exporter, uoption, map);
    }

    /**
     * Build the text-align and vertical-align style of a cell from the shape.
     */
    private static String buildCellTextStyle(DrawingShape shape) {
        // Row and column 0 are passed; they are read only when the shape is a table.
        return buildCellTextStyle(shape, 0, 0);
    }

    private static String buildCellTextStyle(DrawingShape shape, int row, int col) {
        StringBuffer buf = new StringBuffer();
        
        TextAttributes alignHt;
        // Only paragraph 0 sets the horizontal alignment for the whole cell or textbox.
        if(shape instanceof Beltran) {
            TableRow firstRow = ((Beltran)shape).getTableRowList().get(row);
            alignHt = firstRow.getTableCellList().get(col).getTextBody().
                    getDefaultStyledDocument().getParagraph(0).getAttributes();
        } else {
            alignHt = ((ShowClientTextbox)shape.getClientTextbox()).getDocument().getParagraph(0).getAttributes();
        }
        
        buf.append("text-align:");
        // 1 gives center and 2 gives right; 0 and any other value give left, because default
        // shares case 0.
        switch (TextStyleUtil.getAlignment(alignHt)) {
            case 1: {
                buf.append("center;");
                break;
            }
            case 2: {
                buf.append("right;");
                break;
            }
            default:
            case 0: {
                buf.append("left;");
                break;
            }
        }

        // vertical alignment from the cell's anchor properties
        buf.append("vertical-align:");
        
        int align;
        
        if(shape instanceof Beltran) {
            TableRow tableRow = ((Beltran)shape).getTableRowList().get(row);
            TableCell tableCell = tableRow.getTableCellList().get(col);
            
            Boolean anchorCenter = tableCell.getTableCellProperties().getAnchorCenter();
            STTextAnchoringType anchor = tableCell.getTableCellProperties().getAnchor();
            // A cell without an anchor is treated as top-anchored.
            if(anchor == null) {
                anchor = STTextAnchoringType.Top;
            }
            
            // Maps the cell anchor into the same codes as getAnchorType: top 0, center 1, bottom
            // 2, or 3, 4, 5 when the anchorCenter flag is set.
            switch(anchor) {
                case Center:
                    align = (anchorCenter.booleanValue() ?4:1);
                    break;
                case Bottom:
                    align = (anchorCenter.booleanValue() ?5:2);
                    break;
                default:
                    align = (anchorCenter.booleanValue() ?3:0);
            }

        } else {
            align = shape.getTextFormat().getAnchorType();
        }
        
        // 2, 5, 7 and 9 give bottom and 0, 3, 6 and 8 give top; all other codes, including 1 and
        // 4, give middle. For example, a Bottom anchor with anchorCenter set gives 5, so bottom.
        switch (align) {
            case 2: case 5: case 7: case 9: {
                buf.append("bottom;");
                break;
            }
            case 0: case 3: case 6: case 8: {
                buf.append("top;");
                break;
            }
            default: {
                buf.append("middle;");
                break;
            }
        }
        return buf.toString();
    }

    /**
     * Build a cell size with percent data: width, height, left and top.
     */
    private static Vector buildCellSizePercents(Rectangle tRec, Slide slide) {
        // Returns four percentage strings in the order width, height, left, top, which is the
        // order of the vBounds indices read by both table writers.
        Vector vBounds = new Vector(4);

        // make shape's geometry
        float slideWidth = HtmlExportUtil.normalize(slide.getSize().width);
        float slideHeight = HtmlExportUtil.normalize(slide.getSize().height);

        // shape's width
        String wp = HtmlExportUtil.normalize(HtmlExportUtil.normalize(tRec.getWidth()) / slideWidth * 100.0F + 1.0F) + "%";
        // shape's height
        String hp = HtmlExportUtil.normalize(HtmlExportUtil.normalize(tRec.getHeight()) / slideHeight * 100.0F) + "%";
        // shape's left
        String lp = HtmlExportUtil.normalize(HtmlExportUtil.normalize(tRec.getX()) / slideWidth * 100.0F - 0.3F) + "%";
        float yPosf = HtmlExportUtil.normalize(tRec.getY()) / slideHeight * 100.0F;
        String tp = HtmlExportUtil.normalize(yPosf) + "%"; // shape's top
        vBounds.add(wp);
        vBounds.add(hp);
        vBounds.add(lp);
        vBounds.add(tp);
        return vBounds;
    }

    /**
     * Compute the bounds of a cell, including its row and column spans.
     */
    private static Rectangle computeCellBounds(Beltran table, int rowIndex, int cellIndex) {
        // Only x and y of the table's bounds are used for placing cells; width and height are
        // recomputed from the rounded grid.
        Rectangle tRec = ShapeUtil.getBounds(table);
        // column widths, rounded down to a multiple of 10
        TableElementList columnElementList = table.getTableGrid().getGridColumnList();
        
        long wErr = 0;
        ArrayList<Long> columnWidthList = new ArrayList();
        for (int i = 0; i < columnElementList.size(); i++) {
            // Each column width is rounded down to a multiple of 10, so 1234 becomes 1230.
            long colw = (((TableGridColumn) columnElementList.get(i)).getWidth().getValue()/10) * 10;
            columnWidthList.add(colw);
            wErr += colw;
        }
        
        // row heights, rounded down to a multiple of 10, at least 150
        TableElementList rowElementList = table.getTableRowList();
        
        ArrayList<Long> rowHeightList = new ArrayList();
        boolean compTheight;
        Integer[] theight = null;
        // With view values, the row heights are the differences between consecutive entries of
        // getRowHeightList, so that array needs at least rowCount+1 entries. Otherwise each row's
        // model height is used.
        if (table.hasViewValue()){
            compTheight = true;
            theight = table.getRowHeightList();
        } else {
            compTheight = false;
        }
        long hErr = 0;
        for (int i = 0; i < rowElementList.size(); i++) {
            long minimumHeight;
            long cellHeight;
            if(compTheight){
                // row heights from the view
                cellHeight = Integer.valueOf(theight[i+1].intValue() - theight[i].intValue());
                
                minimumHeight = cellHeight/10;
                minimumHeight *= 10;
            } else {
                cellHeight = ((TableRow) rowElementList.get(i)).getRowHeight().getValue();
                minimumHeight = cellHeight/10;
                minimumHeight *= 10;
            }
            
            // After rounding, a row is at least 150 high, so 95 becomes 90 and then 150.
            if(minimumHeight < 150){
                minimumHeight = 150;
            } 
            
            rowHeightList.add(minimumHeight);
            hErr += minimumHeight;
        }
        
            // The table rectangle now reflects the sums of the rounded column widths and row
            // heights.
            tRec.width = (int)wErr;
            tRec.height = (int)hErr;        

        int tableX = tRec.x;
        int tableY = tRec.y;

        // compute current cell size
        int cellTop = tableY;
        // A cell's top is the table's y plus the heights of all rows above it; its left is found
        // the same way from the columns.
        for (int r = 0; r < rowIndex; r++) {
            cellTop += rowHeightList.get(r);
        }
        int cellHeight = (int)(long)rowHeightList.get(rowIndex);

        int cellLeft = tableX;
        for (int c = 0; c < cellIndex; c++) {
            cellLeft += columnWidthList.get(c);
        }
        int cellWidth = (int)(long)columnWidthList.get(cellIndex);

        // adjust the rowspan & colspan value
        TableElementList rowList = table.getTableRowList();
        TableCell cell =
                ((TableRow) rowList.get(rowIndex)).getTableCellList().get(cellIndex);
        // The do-while always adds the next row, then keeps adding rows while they are
        // vertical-merge continuations at this column. It stops at the first unmerged row or at
        // the end of the table. For example, rowSpan 3 at row 1 gives h1+h2+h3.
        if (cell.getRowSpan() > 1) {
            int r = rowIndex + 1;
            do {
                cellHeight += (int)(long)rowHeightList.get(r);
                r++;
            } while (r < table.getRowSize()
                    && ((TableRow) rowList.get(r)).getTableCellList().get(cellIndex).isVerticalMerge());
        }

        // The same expansion goes across columns for a grid span, following horizontal-merge
        // continuations in the same row.
        if (cell.getGridSpan() > 1) {
            int c = cellIndex + 1;
            do {
                cellWidth += (int)(long)columnWidthList.get(c);
                c++;
            } while (c < table.getColumnSize()
                    && ((TableRow) rowList.get(rowIndex)).getTableCellList().get(c).isHorizontalMerge());
        }

        return new Rectangle(cellLeft, cellTop, cellWidth, cellHeight);
    }

    /**
     * Build cell openTag from shape's object.
     */
    private static String buildCellOpenTag(DrawingShape shape) {
        // get text middle and justify value
        String dao;
        // Picks the td alignment from the shadow: type 2 uses the signs of the shadow origin, and
        // other types use the direction of the shadow offset or scale.
        ShadowFormat ds = shape.getShadowFormat();
        switch (ds.getType()) {
            case 2: {
                double shrinkX = ds.getOriginX();
                double shinkY = ds.getOriginY();
                // Origin x >= 0 with y > 0 gives right/bottom, and negative x gives left for
                // either sign of y. A y of zero falls to the last branch, so an origin of (0,0)
                // gives right/top.
                if (shrinkX >= 0 && shinkY > 0) {
                    dao = "<td style=\"text-align:right;vertical-align:bottom;\">";
                }
                else if (shrinkX < 0 && shinkY > 0) {
                    dao = "<td style=\"text-align:left;vertical-align:bottom;\">";
                }
                else if (shrinkX < 0 && shinkY < 0) {
                    dao = "<td style=\"text-align:left;vertical-align:top;\">";
                }
                else {
                    dao = "<td style=\"text-align:right;vertical-align:top;\">";
                }
                break;
            }
            default: {
                double dl = ds.getOffsetX() / 12700;
                double dr = ds.getOffsetY() / 12700;
                double tdl = ds.getScaleX();
                double tdr = ds.getScaleY();
                Vector vBounds = HtmlExportUtil.getShapeBounds(shape);
                // When both offsets are non-zero, each is divided by the shape's width or height
                // string from getShapeBounds; otherwise the scale factors are used directly.
                double wd = (dl != 0 && dr != 0 ? dl / Double.valueOf(((String) vBounds.get(0)).toString()) : tdl);
                double hd = (dl != 0 && dr != 0 ? dr / Double.valueOf(((String) vBounds.get(1)).toString()) : tdr);
                // Positive width and height ratios give left/top, and the mixed-sign cases give
                // right/top or left/bottom. Any zero, or both negative, gives right/bottom.
                if (wd > 0 && hd > 0) {
                    dao = "<td style=\"text-align:left;vertical-align:top;\">";
                }
                else if (wd < 0 && hd > 0) {
                    dao = "<td style=\"text-align:right;vertical-align:top;\">";
                }
                else if (wd > 0 && hd < 0) {
                    dao = "<td style=\"text-align:left;vertical-align:bottom;\">";
                }
                else {
                    dao = "<td style=\"text-align:right;vertical-align:bottom;\">";
                }
                break;
            }
        }
        return dao;
    }
}
