package com.tf.show.filter.htmlwriter.vmlexporter;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.vml.model.VmlElement;
import com.tf.drawing.vml.model.VmlOval;
import com.tf.show.filter.htmlwriter.HtmlImageExporter;
import com.tf.show.filter.htmlwriter.HtmlWriterSettings;
import com.tf.showviewer.doc.ShowDocument2;

/**
 * Exports an ellipse shape with its position and hyperlink.
 */
public class EllipseShapeExporter extends VmlOval {

    private ShowDocument2 doc;

    private HtmlImageExporter htmlContext;

    private HtmlWriterSettings options;

    private boolean stripUnits = false;

    /**
     * Constructor.
     */
    public EllipseShapeExporter(DrawingShape shape, ShowDocument2 doc,
            HtmlImageExporter htmlContext, HtmlWriterSettings options) {
        // Defaults to keeping "pt" units. ShapeGroupExporter uses the five-argument form with
        // true.
        this(shape, doc, htmlContext, options, false);
    }

    /**
     * Constructor.
     */
    public EllipseShapeExporter(DrawingShape shape, ShowDocument2 doc,
            HtmlImageExporter htmlContext, HtmlWriterSettings options,
            boolean stripUnits) {
        super(shape);

        // assign the parameters.
        this.doc = doc;
        this.htmlContext = htmlContext;
        this.options = options;
        this.stripUnits = stripUnits;

        // init
        initShape();
        // Position is applied before the hyperlink. ShapeGroupExporter overwrites left, top, width
        // and height after construction.
        initGeometry();
    }

    /**
     * Initializes the shape.
     */
    private void initShape() {
        VmlExportHelper.applyPosition(shape, getStyle());
    }

    /**
     * Initializes the geometry.
     */
    private void initGeometry() {
        // set the hyperlink
        VmlExportHelper.applyShapeHyperlink(getGeometryElement(), shape, htmlContext, doc);
    }

    /**
     * Gets the path attributes of the element.
     * 
     * @return always null
     */
    protected String getPathAttributes() {
        return null;
    }

    /**
     * Gets the extra XML of the element.
     * 
     * @return always null
     */
    protected String getExtraXml() {
        return null;
    }

    /**
     * Generates the VML string.
     * 
     * @param html5
     *            true to write the attribute strings into the open tag
     * @return the VML string
     */
    public String toVml(boolean html5) {
        StringBuffer sb = new StringBuffer();

        // open the element tag.
        sb.append("\n<" + elementName);

        // Without html5, neither the style nor the stroke attribute string is written, so position
        // comes only from what follows.
        if (html5) {
            // put the attributes.
            String val = getAttributes().toAttributeString();
            if (stripUnits) {
                sb.append(val.replaceAll("(?<=\\d)pt", ""));
            } else {
                sb.append(val);
            }

            val = getStrokeStyle().toAttributeString();
            if (stripUnits) {
                sb.append(val.replaceAll("pt", ""));
            } else {
                sb.append(val);
            }
        }

        // A null result means no hyperlink attribute is written.
        String url = VmlExportHelper.getHyperlinkAttribute(doc, shape, options);
        if (url != null) {
            sb.append(url);
        }

        // set the id attribute
        if (getIdAttribute() != null) {
            sb.append(" " + getIdAttribute());
        }

        // apply the path attributes.
        if (getPathAttributes() != null) {
            // This is never written, because getPathAttributes returns null. If it were, it would
            // not be stripped of "pt" even with stripUnits set.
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
                // Without stripUnits, and for elements with "shadow" after index 0, units are kept.
                // Otherwise all "pt" is removed. A match at index 0 does not count.
                if (!stripUnits || val.indexOf("shadow") > 0) {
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
