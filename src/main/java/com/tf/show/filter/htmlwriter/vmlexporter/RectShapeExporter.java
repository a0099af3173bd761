/*
 * Builds the VML markup for a rectangle shape. The constructor positions the element and attaches
 * the hyperlink to its geometry before any output is produced, so toVml reads state that is
 * already prepared. toVml writes the opening tag, the optional attribute strings, the hyperlink,
 * the id and then each child element's XML. The stripUnits flag chosen at construction decides how
 * point units are removed from the attribute strings.
 */
package com.tf.show.filter.htmlwriter.vmlexporter;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.vml.model.VmlElement;
import com.tf.drawing.vml.model.VmlRect;
import com.tf.show.filter.htmlwriter.HtmlImageExporter;
import com.tf.show.filter.htmlwriter.HtmlWriterSettings;
import com.tf.showviewer.doc.ShowDocument2;

public class RectShapeExporter extends VmlRect {

    private ShowDocument2 doc;

    private HtmlImageExporter htmlContext;

    private HtmlWriterSettings options;

    private boolean stripUnits = false;

    /**
     * Leaves stripUnits false, so the attribute and stroke-style strings keep their pt suffixes.
     */
    public RectShapeExporter(DrawingShape shape, ShowDocument2 doc, HtmlImageExporter htmlContext,
            HtmlWriterSettings options) {
        this(shape, doc, htmlContext, options, false);

    }

    public RectShapeExporter(DrawingShape shape, ShowDocument2 doc, HtmlImageExporter htmlContext,
            HtmlWriterSettings options, boolean stripUnits) {

        super(shape);

        this.doc = doc;
        this.htmlContext = htmlContext;
        this.options = options;
        this.stripUnits = stripUnits;

        // The fields must be set before these two calls because initGeometry reads htmlContext and
        // doc.
        initShape();
        initGeometry();
    }

    private void initShape() {
        VmlExportHelper.applyPosition(rectShape, getStyle());
    }

    private void initGeometry() {
        // set the hyperlink
        VmlExportHelper.applyShapeHyperlink(getGeometryElement(), rectShape, htmlContext, doc);
    }

    protected String getPathAttributes() {
        return null;
    }

    protected String getExtraXml() {
        return null;
    }

    /**
     * The html5 flag only decides whether the attribute and stroke-style strings go into the
     * opening tag; the hyperlink, id and child elements are written either way.
     */
    public String toVml(boolean html5) {

        StringBuffer sb = new StringBuffer();

        // open the element tag.
        sb.append("\n<" + elementName);

        if (html5) {
            // put the attributes.
            String val = getAttributes().toAttributeString();
            if (stripUnits) {
                // The lookbehind removes pt only where it follows a digit, so "12pt" becomes "12"
                // and other text containing pt is kept.
                sb.append(val.replaceAll("(?<=\\d)pt", ""));
            } else {
                sb.append(val);
            }

            val = getStrokeStyle().toAttributeString();
            if (stripUnits) {
                // Here every occurrence of pt is removed, not just unit suffixes.
                sb.append(val.replaceAll("pt", ""));
            } else {
                sb.append(val);
            }
        }

        // apply the hyperlink
        String url = VmlExportHelper.getHyperlinkAttribute(doc, rectShape, options);
        if (url != null) {
            sb.append(url);
        }

        if (getIdAttribute() != null) {
            sb.append(" " + getIdAttribute());
        }
        // getPathAttributes returns null in this class, so nothing is appended unless an override
        // returns a value.
        if (getPathAttributes() != null) {
            sb.append(" " + getPathAttributes());
        }

        // close the open tag.
        sb.append(">");

        // Gets the child VML elements.
        VmlElement[] elements = getElements();

        // apply the element info.
        String val;
        for (int i = 0; i < elements.length; i++) {
            val = elements[i].toXml();
            if (val != null) {
                // A match at index 0 does not count. Elements without a later "shadow" have every
                // pt removed whatever stripUnits is, so weight="1pt" becomes weight="1".
                if (val.indexOf("shadow") > 0) {
                    sb.append("\n" + val);
                } else {
                    sb.append("\n" + val.replaceAll("pt", ""));
                }
            }
        }

        // close the element tag.
        sb.append("\n</" + elementName + ">");

        return sb.toString();
    }
}
