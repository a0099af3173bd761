package com.tf.show.filter.htmlwriter.vmlexporter;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.vml.model.VmlArc;
import com.tf.drawing.vml.model.VmlElement;
import com.tf.show.filter.htmlwriter.HtmlImageExporter;
import com.tf.show.filter.htmlwriter.HtmlWriterSettings;
import com.tf.showviewer.doc.ShowDocument2;

/**
 * Exports an arc shape with its position and hyperlink.
 */
public class ArcShapeExporter extends VmlArc {

	private ShowDocument2 doc;

	private HtmlImageExporter htmlContext;

	private HtmlWriterSettings options;

	private boolean stripUnits = false;

	/**
	 * Constructor.
	 */
	public ArcShapeExporter(DrawingShape shape, ShowDocument2 doc,
			HtmlImageExporter htmlContext, HtmlWriterSettings options) {
		this(shape, doc, htmlContext, options, false);
	}

	/**
	 * Constructor.
	 */
	public ArcShapeExporter(DrawingShape shape, ShowDocument2 doc,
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
		// initShape must run first so the position style exists before the hyperlink is set.
		// Callers may overwrite the style after construction.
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
		// The geometry hyperlink is built with the image exporter, while toVml builds the
		// hyperlink attribute from options.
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

		// Without html5, the style and stroke attribute strings are not written.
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

		String url = VmlExportHelper.getHyperlinkAttribute(doc, shape,
				options);
		if (url != null) {
			sb.append(url);
		}

		// set the id attribute
		if (getIdAttribute() != null) {
			sb.append(" " + getIdAttribute());
		}

		// apply the path attributes.
		if (getPathAttributes() != null) {
			// Path attributes are null here, so nothing is written. Unlike in LineShapeExporter,
			// this value would not have "pt" stripped.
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
			    // Elements containing "shadow" after index 0 keep "pt". All others have every "pt"
			    // removed.
			    if(val.indexOf("shadow")>0 ){
			        sb.append("\n" + val);
			    }else {
			        sb.append("\n" + val.replaceAll("pt", ""));
			    }
			}
		}
		// close the element tag.
		sb.append("\n</" + elementName + ">");

		return sb.toString();
	}
}
