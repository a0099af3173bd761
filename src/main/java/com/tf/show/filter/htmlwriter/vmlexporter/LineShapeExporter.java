package com.tf.show.filter.htmlwriter.vmlexporter;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.vml.model.VmlElement;
import com.tf.drawing.vml.model.VmlLine;
import com.tf.show.filter.htmlwriter.HtmlImageExporter;
import com.tf.show.filter.htmlwriter.HtmlWriterSettings;
import com.tf.show.filter.htmlwriter.PageRange;
import com.tf.showviewer.doc.ShowDocument2;

import java.util.Vector;

/**
 * Line exporter that takes its end points from the coordinates of the shape
 * and writes them as from and to attributes.
 */
public class LineShapeExporter extends VmlLine {

	private ShowDocument2 doc;

	/**
	 * Despite its name, this field holds the HtmlWriterSettings. The HtmlImageExporter argument is
	 * not kept.
	 */
	private HtmlWriterSettings htmlContext;

	private boolean stripUnits = false;

	/**
	 * Constructor.
	 */
	public LineShapeExporter(DrawingShape line, ShowDocument2 doc,
			HtmlImageExporter htmlContext, HtmlWriterSettings options) {
		this(line, doc, htmlContext, options, false);

	}

	/**
	 * Constructor.
	 */
	public LineShapeExporter(DrawingShape line, ShowDocument2 doc,
			HtmlImageExporter htmlContext, HtmlWriterSettings options,
			boolean stripUnits) {
		super(line);

		this.doc = doc;
		this.htmlContext = options;
		this.stripUnits = stripUnits;

		// do initially
		loadCoordinates();
		init();
	}

	private void loadCoordinates() {
		getStyle().setPosition("absolute");
		// When getCoordinates returns null, from and to keep the values VmlLine gave them. Entries
		// are parsed through toString, so {100, 50, 10, 20} gives from (10, 20) and to (110, 70).
		Vector coordinates = PageRange.getCoordinates(shape);
		if (coordinates != null) {
			// entries 2 and 3 are the start point, 0 and 1 the extent
			setFromX(Float.valueOf(coordinates.get(2).toString()).floatValue());
			setFromY(Float.valueOf(coordinates.get(3).toString()).floatValue());
			setToX(Float.valueOf(coordinates.get(2).toString()).floatValue()
					+ Float.valueOf(coordinates.get(0).toString()).floatValue());
			setToY(Float.valueOf(coordinates.get(3).toString())
					+ Float.valueOf(coordinates.get(1).toString()));
		}
		// Overflow is applied whether or not coordinates were found.
		VmlExportHelper.applyOverflow(shape, getStyle());
	}

	/**
	 * Initialize the exporter.
	 */
	private void init() {
	}

	/**
	 * Gets the from and to attributes of the line.
	 * 
	 * @return path attributes
	 */
	protected String getPathAttributes() {
		StringBuffer sb = new StringBuffer();
		sb.append(" from=\"");
		// Floats are concatenated with their decimal part, for example from="10.0pt 20.0pt".
		sb.append(getFromX() + "pt " + getFromY() + "pt");
		sb.append("\"");
		sb.append(" to=\"");
		sb.append(getToX() + "pt " + getToY() + "pt");
		sb.append("\"");
		return sb.toString();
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
	 * Generates the Vml string.
	 * 
	 * @param html5
	 *            true to write the attribute strings into the open tag
	 * @return the Vml string
	 */
	public String toVml(boolean html5) {
		StringBuffer sb = new StringBuffer();

		// open the element tag.
		sb.append("\n<" + elementName);

		// Without html5, the style and stroke attribute strings are left out of the open tag.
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
				htmlContext);
		if (url != null) {
			sb.append(url);
		}

		// set the id attribute
		if (getIdAttribute() != null) {
			sb.append(" " + getIdAttribute());
		}

		// apply the path attributes.
		if (getPathAttributes() != null) {
			String val = getPathAttributes();
			// With stripUnits set, path values lose their units, for example from="10.0 20.0".
			if (stripUnits) {
				sb.append(val.replaceAll("pt", ""));
			} else {
				sb.append(val);
			}
		}

		// close the open tag
		sb.append(">");

		// Gets the child VML elements.
		VmlElement[] elements = getElements();

		// apply the element info.
		String val;
		for (int i = 0; i < elements.length; i++) {
			val = elements[i].toXml();
			if (val != null) {
			    // Element XML with "shadow" after index 0 keeps its "pt" units. Every other
			    // element, including one with "shadow" at index 0, has all "pt" removed.
			    if(val.indexOf("shadow")>0 ){
			        sb.append("\n" + val);
			    }else {
			        sb.append("\n" + val.replaceAll("pt", ""));
			    }
			}
		}

		// apply the extra content.
		val = getExtraXml();
		if (val != null) {
			sb.append("\n" + val);
		}

		// close the element tag
		sb.append("\n</" + elementName + ">");

		return sb.toString();
	}
}
