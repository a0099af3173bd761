package com.tf.show.filter.htmlwriter.vmlexporter;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.vml.model.VmlShape;

/**
 * A plain VML shape exporter whose path attributes and extra XML are always
 * null.
 */
public class BaseVmlExporter extends VmlShape {

    /**
     * Constructor.
     */
    public BaseVmlExporter(DrawingShape shape) {
        // Only passes the shape on. Unlike the other exporters in this package, it applies no
        // position style and no hyperlink.
        super(shape);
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

    
}
