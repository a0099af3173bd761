/*
 * Builds the bytes of an a:tblStyleLst DrawingML document from a TableStyleFactory. serialize
 * writes the root element with the default style's braced id as def. writeStyleList then copies
 * each external style's stored XML text out of one of two bundled zip archives and writes each
 * factory style id as an a:tblStyle built from its TemporaryTableStyle. A style body holds
 * optional fill and effect references and then, for each table region the style defines, a text
 * style followed by a cell style with borders and fill. Archives are opened lazily into shared
 * fields and closed at the end of serialize, and XML and I/O errors are logged rather than thrown
 * out of serialize.
 */
package com.tf.show.filter.xml;

import com.tf.common.debug.DebugCategory;
import com.tf.common.debug.DebugLog;
import com.tf.drawing.DrawingColor;
import com.tf.drawing.DrawingContext;
import com.tf.drawing.SchemeColor;
import com.tf.io.xml.XmlWriterFactory;
import com.tf.showviewer.doc.beltran.context.BorderLine;
import com.tf.showviewer.doc.beltran.simpletype.STCompoundLine;
import com.tf.showviewer.doc.beltran.simpletype.STPresetLineDashVal;
import com.tf.showviewer.doc.beltran.style.context.BorderPosition;
import com.tf.showviewer.doc.beltran.style.context.CellStyle;
import com.tf.showviewer.doc.beltran.style.context.TableRegion;
import com.tf.showviewer.doc.beltran.style.factory.TableStyleEntry;
import com.tf.showviewer.doc.beltran.style.factory.TableStyleFactory;
import com.tf.showviewer.doc.beltran.style.factory.TableStyleLoader;
import com.tf.showviewer.doc.beltran.style.template.TemporaryTableStyle;
import com.tf.showviewer.text.AlignmentConstants;
import com.tf.showviewer.text.ParagraphAttributes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class TableStyleListWriter {
    /**
     * Supplies the default style, the external style entries, and the ids whose
     * TemporaryTableStyle objects are written.
     */
    private TableStyleFactory styleFactory;

    /**
     * Archive for non-native external styles. writeExternalStyle opens it on first need and it
     * stays open until closeZips, so several entries share one open file.
     */
    private ZipFile pptZip = null;
    /**
     * Archive for native external styles, cached under the same rules as pptZip.
     */
    private ZipFile nativeZip = null;

    public TableStyleListWriter(TableStyleFactory styleFactory) {
        this.styleFactory = styleFactory;
    }

    /**
     * Returns the complete list document. An XMLStreamException is logged, not thrown, so after a
     * failure the caller gets whatever had been buffered, which may be empty or cut short.
     */
    public byte[] serialize() {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();

        XMLStreamWriter xw = null;
        try {
            xw = XmlWriterFactory.createWriter(buf);
            xw.writeStartDocument();
            xw.writeStartElement("a:tblStyleLst");
            xw.writeNamespace("a", "http://schemas.openxmlformats.org/drawingml/2006/main");

            TableStyleEntry defaultStyle = styleFactory.getDefaultStyle();
            StringBuilder sb = new StringBuilder();
            String styleId = defaultStyle.getId();
            // Braces are added only where missing: "ABC" becomes "{ABC}", "{ABC}" stays as it is,
            // and "{ABC" becomes "{ABC}".
            if (!styleId.startsWith("{")) {
                sb.append("{");
            }
            sb.append(styleId);
            if (!styleId.endsWith("}")) {
                sb.append("}");
            }
            // The attribute has to be written while the root start tag is still open, before
            // writeStyleList emits any child element.
            xw.writeAttribute("def", sb.toString());
            writeStyleList(xw);
            
            xw.writeEndElement();
            xw.writeEndDocument();
            xw.close();
        } catch (XMLStreamException e) {
            DebugLog.report(DebugCategory.SHOW, e.getMessage(), e);
        } finally {
            if (xw != null) {
                try {
                    xw.close();
                } catch (XMLStreamException e) {
                    DebugLog.report(DebugCategory.SHOW, e.getMessage(), e);
                }
            }
        }
        
        // This runs after the writer is finished on both the normal and the logged-error path.
        // Cached archives are released, and a later serialize call opens them again.
        closeZips();
        
        return buf.toByteArray();
    }

    private void writeStyleList(XMLStreamWriter xw) {
        // External styles come first, then factory styles. seq counts only the factory styles,
        // starting at 1, so their names run "Table Style 1", "Table Style 2" and so on.
        Iterator<TableStyleEntry> it = styleFactory.externalStyles();
        while (it.hasNext())
            writeExternalStyle(xw, it.next());
        int seq = 1;
        Iterator<String> jt = styleFactory.styleIds();
        while (jt.hasNext())
            writeTableStyle(xw, jt.next(), seq++);
    }

    /**
     * Copies one external style's stored XML text into the output, using the style id as the entry
     * name in the matching archive. An IOException or XMLStreamException is logged and only this
     * style is skipped; the caller's loop goes on with the rest.
     */
    private void writeExternalStyle(XMLStreamWriter xw, TableStyleEntry externalStyle) {
        try {
            boolean isNativeStyle = externalStyle.isNativeStyle();
            // The native flag picks the archive. Each archive is opened at most once per serialize
            // call because the field is checked for null first.
            if(isNativeStyle) {
                if(nativeZip == null)
                    nativeZip = openStyleZip(isNativeStyle);
            } else {
                if(pptZip == null)
                    pptZip = openStyleZip(isNativeStyle);
            }
            
            ZipEntry en = isNativeStyle ? nativeZip.getEntry(externalStyle.getId()) : pptZip.getEntry(externalStyle.getId());
            InputStream is = isNativeStyle ? nativeZip.getInputStream(en) : pptZip.getInputStream(en);
            
            // The buffer is sized from available(). The loop stops when the buffer is full or when
            // read returns 0 or -1, and only the off bytes actually read are decoded as UTF-8.
            byte[] buf = new byte[is.available()];
            int off = 0;
            int n;
            while (off < buf.length && (n = is.read(buf, off, buf.length - off)) > 0)
                off += n;
            
            String str = new String(buf, 0, off, "UTF-8");
            
            // The decoded entry text is handed as a whole to ShowXmlWriter.writeVmlCharacters
            // inside the open a:tblStyleLst element.
            ShowXmlWriter.writeVmlCharacters(xw, str);
            
            is.close();
        } catch (IOException e) {
            DebugLog.report(DebugCategory.SHOW, e.getMessage(), e);
        } catch (XMLStreamException e) {
            DebugLog.report(DebugCategory.SHOW, e.getMessage(), e);
        }
    }

    /**
     * Resolves the bundled archive through TableStyleLoader's class resources and opens it
     * read-only. If zip is still null when the finally block runs, an IOException is thrown, so
     * callers never receive null.
     */
    private ZipFile openStyleZip(boolean isNativeStyle) throws IOException {
        ZipFile zip = null;
        try {
            String templateZip = "/com/tf/showviewer/resources/tablestyle/" + (isNativeStyle ? "tablestyle_hanshow.zip" : "tablestyle_ppt.zip");
            URL url = TableStyleLoader.class.getResource(templateZip);
            File file = new File(url.toURI());
            zip = new ZipFile(file, ZipFile.OPEN_READ);
        } catch (URISyntaxException e) {
            throw new IOException();
        } finally {
            if (zip == null)
                throw new IOException();
        }

        return zip;
    }

    /**
     * Errors while closing are ignored. Each field is reset to null in every case, so the next
     * serialize starts with no cached archive.
     */
    private void closeZips() {
        if (pptZip != null) {
            try {
                pptZip.close();
                pptZip = null;
            } catch (IOException ioe) {
            } finally {
                pptZip = null;
            }
        }

        if (nativeZip != null) {
            try {
                nativeZip.close();
                nativeZip = null;
            } catch (IOException ioe) {
            } finally {
                nativeZip = null;
            }
        }
    }

    /**
     * The styleId uses the same brace rule as the def attribute, and styleName is generated from
     * seq. An XMLStreamException is logged and the next style is still attempted.
     */
    private void writeTableStyle(XMLStreamWriter xw, String id, int seq) {
        try {
            xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tblStyle");

            StringBuilder sb = new StringBuilder();
            if (!id.startsWith("{")) {
                sb.append("{");
            }
            sb.append(id);
            if (!id.endsWith("}")) {
                sb.append("}");
            }
            xw.writeAttribute("styleId", sb.toString());
            xw.writeAttribute("styleName", "Table Style " + seq);
            writeTableStyleBody(xw, id);
            xw.writeEndElement();
        } catch (XMLStreamException e) {
            DebugLog.report(DebugCategory.SHOW, e.getMessage(), e);
        }
    }

    private void writeTableStyleBody(XMLStreamWriter xw, String id) throws XMLStreamException {
        // Precondition: for every id from styleIds, getStyle returns a TemporaryTableStyle,
        // otherwise the cast fails.
        TemporaryTableStyle style = (TemporaryTableStyle) styleFactory.getStyle(id);

        // References come before region elements. Regions follow TableRegion.values() order, and
        // only those the style has are written.
        writeStyleRefs(xw, style);
        for (TableRegion role : TableRegion.values()) {
            if (style.hasRegionStyle(role))
                writeRegionStyle(xw, style, role);
        }
    }

    private void writeRegionStyle(XMLStreamWriter xw, TemporaryTableStyle ts, TableRegion role)
            throws XMLStreamException {
        // The element name comes from the region. The text style is written before the cell style
        // inside it.
        xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", role.getElementName());
        writeTextStyle(xw, ts, role);
        writeTableCellStyle(xw, ts, role);
        xw.writeEndElement();
    }

    private void writeTableCellStyle(XMLStreamWriter xw, TemporaryTableStyle ts, TableRegion role)
            throws XMLStreamException {
        xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tcStyle");
        
        // The eight positions follow the element sequence of the DrawingML tcBdr type. Each is
        // written only when the cell style has that border, so tcBdr can be empty.
        xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tcBdr");
        writeBorder(xw, ts, role, BorderPosition.LeftBorder);
        writeBorder(xw, ts, role, BorderPosition.RightBorder);
        writeBorder(xw, ts, role, BorderPosition.TopBorder);
        writeBorder(xw, ts, role, BorderPosition.BottomBorder);
        writeBorder(xw, ts, role, BorderPosition.InsideHorizontalBorder);
        writeBorder(xw, ts, role, BorderPosition.InsideVerticalBorder);
        writeBorder(xw, ts, role, BorderPosition.TopLefttoBottomRightBorder);
        writeBorder(xw, ts, role, BorderPosition.TopRighttoBottomLeftBorder);
        xw.writeEndElement();
        
        // The fill is always written after tcBdr within tcStyle.
        writeFill(xw, ts, role);
        
        xw.writeEndElement();
    }

    /**
     * Writes an a:fill element. It holds an a:solidFill only when the cell style has a fill color;
     * otherwise it stays empty.
     */
    private void writeFill(XMLStreamWriter xw, TemporaryTableStyle ts, TableRegion role) throws XMLStreamException {
        xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "fill");
        
        CellStyle fill = ts.getCellStyle(role);
        
        // solid fill
        Object sc = fill.getFillColor();
        if(sc != null) {
            xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "solidFill");

            // A SchemeColor writes its toString as val. A DrawingColor of type 8 goes through
            // SchemeColor.fromIndex, and any other type writes srgbClr with decimal components
            // from toRGB.
            if(sc instanceof SchemeColor) {
                SchemeColor slc = (SchemeColor)sc;

                xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "schemeClr");
                xw.writeAttribute("val", slc.toString());
            } else {
                DrawingColor pc = (DrawingColor)sc;
                switch(pc.getType()) {
                    case 8: // scheme color
                        xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "schemeClr");
                        xw.writeAttribute("val", SchemeColor.fromIndex(pc.getSchemeIndex()).toString());
                        break;
                    default:
                        xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "srgbClr");
                        int[] com = DrawingColor.toRGB(pc.getRGB());
                        xw.writeAttribute("r", String.valueOf(com[0]));
                        xw.writeAttribute("g", String.valueOf(com[1]));
                        xw.writeAttribute("b", String.valueOf(com[2]));
                        break;
                }
            }
            
            // These modifiers are written while the color element is still open, so they become
            // its children, in the order alpha, tint, shade, lum, lumMod, satMod.
            Integer alpha = fill.getAlpha();
            if(alpha != null) {
                xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "alpha");
                // Alpha is rescaled from 0–255 to 0–100000 with integer division: 255 gives 100000
                // and 128 gives 50196.
                xw.writeAttribute("val", Integer.valueOf(alpha * 100000 /255).toString());
                xw.writeEndElement();
            }
            
            Float tint = fill.getTint();
            if(tint != null) {
                xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tint");
                // Fractions are scaled by 100000 and truncated toward zero: 0.5 gives 50000 and
                // 0.25 gives 25000. The same rule applies to shade, lum, lumMod and satMod.
                xw.writeAttribute("val", Float.valueOf(tint * 100000).intValue() + "");
                xw.writeEndElement();
            }
            
            Float shade = fill.getShade();
            if(shade != null) {
                xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "shade");
                xw.writeAttribute("val", Float.valueOf(shade * 100000).intValue() + "");
                xw.writeEndElement();
            }
            
            Float lum = fill.getLum();
            if(lum != null) {
                xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "lum");
                xw.writeAttribute("val", Float.valueOf(lum * 100000).intValue() + "");
                xw.writeEndElement();
            }
            
            Float lumMod = fill.getLumMod();
            if(lumMod != null) {
                xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "lumMod");
                xw.writeAttribute("val", Float.valueOf(lumMod * 100000).intValue() + "");
                xw.writeEndElement();
            }
            
            Float satMod = fill.getSatMod();
            if(satMod != null) {
                xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "satMod");
                xw.writeAttribute("val", Float.valueOf(satMod * 100000).intValue() + "");
                xw.writeEndElement();
            }

            // Closes the schemeClr or srgbClr element first, then solidFill.
            xw.writeEndElement();
            xw.writeEndElement();
        }

        // gradient fill is not written
        if(fill.isGradient() == true) {
            
        }
        
        xw.writeEndElement();
    }

    private void writeBorder(XMLStreamWriter xw, TemporaryTableStyle ts, TableRegion role, BorderPosition borderRole)
            throws XMLStreamException {
        // A null border means this position is left out entirely.
        BorderLine border = ts.getCellStyle(role).getBorder(borderRole);
        if (border != null) {
            xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", borderRole.getElementName());

            Integer ref = border.getLineRefIndex();
            // A positive index writes a theme line reference that carries only a color. A null,
            // zero or negative index writes an explicit a:ln instead.
            if (ref != null && ref > 0) {
                // write lnRef
                xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "lnRef");
                xw.writeAttribute("idx", ref.toString());

                Object lc = border.getColor();
                if (lc != null) {
                    if (lc instanceof SchemeColor) {
                        // A SchemeColor is wrapped in a type-8 DrawingColor holding its index, so
                        // writeColor emits a schemeClr for it.
                        DrawingColor color = new DrawingColor(0);
                        color.setType(8); // scheme color
                        color.setSchemeIndex(((SchemeColor)lc).getIndex());
                        writeColor(xw, color);
                    } else if (lc instanceof DrawingColor) {
                        writeColor(xw, (DrawingColor)lc);
                    }
                }

                xw.writeEndElement();
            } else {
                // write line
                xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "ln");
                // The width is read with a null context, multiplied by 12700 (EMUs per point) and
                // truncated: 1.5 gives 19050.
                xw.writeAttribute("w", String.valueOf((int) (border.getWidth((DrawingContext) null) * 12700.0)));

                STCompoundLine cmpd = border.getCompoundLine();
                if (cmpd != null)
                    xw.writeAttribute("cmpd", cmpd.getValue());

                // solidFill is always emitted and stays empty when the color is null or is neither
                // a SchemeColor nor a DrawingColor.
                xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "solidFill");
                Object lc = border.getColor();
                if (lc != null) {
                    if (lc instanceof SchemeColor) {
                        DrawingColor color = new DrawingColor(0);
                        color.setType(8); // scheme color
                        color.setSchemeIndex(((SchemeColor)lc).getIndex());
                        writeColor(xw, color);
                    } else if (lc instanceof DrawingColor) {
                        writeColor(xw, (DrawingColor)lc);
                    }
                }
                xw.writeEndElement();

                STPresetLineDashVal dashStyle = border.getDashStyle();
                // Solid is treated as the default, so only other dash values produce prstDash.
                if (dashStyle != null && dashStyle != STPresetLineDashVal.Solid) {
                    xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "prstDash");
                    xw.writeAttribute("val", dashStyle.getValue());
                    xw.writeEndElement();
                }
                xw.writeEndElement();
            }

            xw.writeEndElement();
        }
    }
    
    /**
     * tcTxStyle is always written and stays empty when the region has no text style.
     */
    private void writeTextStyle(XMLStreamWriter xw, TemporaryTableStyle ts, TableRegion role)
            throws XMLStreamException {
        xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "tcTxStyle");
        
        if(ts.hasTextStyle(role)) {
            ParagraphAttributes attr = ts.getTextAttributes(role);
            
            // b and i must be written before any child element, because XMLStreamWriter accepts
            // attributes only while the start tag is open.
            if(AlignmentConstants.isBold(attr))
                xw.writeAttribute("b", "on");
            
            if(AlignmentConstants.isItalic(attr))
                xw.writeAttribute("i", "on");
            
            // The font reference is fixed to the minor font with a black scRGB color. The
            // foreground color follows it as a sibling element.
            xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "fontRef");
            xw.writeAttribute("idx", "minor");
            xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "scrgbClr");
            xw.writeAttribute("r", "0");
            xw.writeAttribute("g", "0");
            xw.writeAttribute("b", "0");
            xw.writeEndElement();
            xw.writeEndElement();
            
            writeColor(xw, AlignmentConstants.getForeground(attr));
        }
        
        xw.writeEndElement();
    }
    
    /**
     * Each reference is written only when both its index and its color are present, with fillRef
     * before effectRef.
     */
    private void writeStyleRefs(XMLStreamWriter xw, TemporaryTableStyle ts) throws XMLStreamException {
        Integer fillIdx = ts.getFillRefIndex();
        DrawingColor fillColor = ts.getFillRefColor();
        if(fillIdx != null && fillColor != null) {
            xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "fillRef");
            xw.writeAttribute("idx", fillIdx.toString());
            
            writeColor(xw, fillColor);
            xw.writeEndElement();
        }
        
        Integer effectIdx = ts.getEffectRefIndex();
        DrawingColor effectColor = ts.getEffectRefColor();
        if(effectIdx != null && effectColor != null) {
            xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "effectRef");
            xw.writeAttribute("idx", effectIdx.toString());
            
            writeColor(xw, effectColor);
            xw.writeEndElement();
        }
    }

    /**
     * Type 8 becomes schemeClr through SchemeColor.fromIndex. Every other type becomes srgbClr
     * with r, g and b from toRGB(getRGB()), each as a decimal string.
     */
    private void writeColor(XMLStreamWriter xw, DrawingColor color) throws XMLStreamException {
        switch(color.getType()) {
        case 8: // scheme color
            xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "schemeClr");
            xw.writeAttribute("val", SchemeColor.fromIndex(color.getSchemeIndex()).toString());
            xw.writeEndElement();
            break;
        default:
            xw.writeStartElement("http://schemas.openxmlformats.org/drawingml/2006/main", "srgbClr");
            int[] com = DrawingColor.toRGB(color.getRGB());
            xw.writeAttribute("r", String.valueOf(com[0]));
            xw.writeAttribute("g", String.valueOf(com[1]));
            xw.writeAttribute("b", String.valueOf(com[2]));
            xw.writeEndElement();
            break;
        }
    }
}
