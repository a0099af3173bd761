package com.tf.show.filter.htmlwriter.vmlexporter;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.FillSource;
import com.tf.drawing.LineFormat;
import com.tf.drawing.ShapeProperties;
import com.tf.drawing.vml.model.VmlAutoShape;
import com.tf.drawing.vml.model.VmlElement;
import com.tf.drawing.vml.model.VmlFill;
import com.tf.drawing.vml.model.VmlStroke;
import com.tf.show.filter.htmlwriter.HtmlImageExporter;
import com.tf.show.filter.htmlwriter.HtmlWriterSettings;
import com.tf.showviewer.doc.ShowDocument2;

/**
 * Exports a general shape with its position, hyperlinks, fill, line and
 * text path.
 */
public class StyledShapeExporter extends VmlAutoShape {

	private ShowDocument2 doc;

	private HtmlImageExporter htmlContext;

	private HtmlWriterSettings options;

	private boolean stripUnits = false;

	/**
	 * Constructor.
	 */
	public StyledShapeExporter(DrawingShape shape, ShowDocument2 doc,
			HtmlImageExporter htmlContext, HtmlWriterSettings options) {
		this(shape, doc, htmlContext, options, false);
	}

	/**
	 * Constructor.
	 */
	public StyledShapeExporter(DrawingShape shape, ShowDocument2 doc,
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
		// A column index of -1 marks a shape that is not a table cell. In that case the overwrite
		// flag is ignored.
		applyGeometry(-1, -1, true);
	}

	/**
	 * Constructor.
	 */
	public StyledShapeExporter(DrawingShape shape, ShowDocument2 doc,
			HtmlImageExporter htmlContext, int rowIndex, int colIndex,
			boolean overwrite, HtmlWriterSettings options) {
		// This constructor leaves stripUnits false, so its output keeps "pt" units.
		super(shape);

		// assign the parameters.
		this.doc = doc;
		this.options = options;
		this.htmlContext = htmlContext;

		// init
		initShape();
		applyGeometry(rowIndex, colIndex, overwrite);
	}

	/**
	 * Initializes the shape.
	 */
	private void initShape() {
		VmlExportHelper.applyPosition(shape, getStyle());
		// a picture refers to its stored image, copied into the export folder
		if (shape.getBooleanProperty(DrawingShape.IS_PICTURE)) {
			VmlElement imageData = new VmlElement("v:imagedata");
			imageData.setAttribute("src", htmlContext.exportShapeThumbnail(shape, doc.getSlideNumber() + 1));
			addElement(imageData);
		}
	}

	/**
	 * Initializes the geometry; a column index of -1 means the shape is not
	 * a table cell.
	 */
	private void applyGeometry(int rowIndex, int colIndex, boolean overwrite) {
		// set the hyperlink
		VmlExportHelper.applyShapeHyperlink(getGeometryElement(), shape, htmlContext, doc);
		// Non-cell shapes link their text the same way as their geometry. Table cells use the row
		// and column index.
		if (colIndex == -1) {
			VmlExportHelper.applyShapeHyperlink(getTextElement(), shape, htmlContext, doc);
		} else {
			VmlExportHelper.applyCellHyperlink(getTextElement(), shape, htmlContext, rowIndex,
					colIndex, overwrite);
		}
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
	 * Gets the text path written after the child elements.
	 * 
	 * @return the text path XML
	 */
	protected String getExtraXml() {
		// The text path is built from the shape type and text. toVml writes it after the child
		// elements, and never strips its units.
		return VmlExportHelper.buildWordArtTextPath(this.shape.getShapeType(),
				this.shape.getWordArtFormat());
	}

	/**
	 * Applies the fill, line and shadow of the shape.
	 */
	protected void applyFillAndLine() {
		// 1. Fill
		shapeAttributes.setFilled(shape.isFillOK());

		// The filled value set from isFillOK is replaced with false unless the fill format
		// explicitly says filled.
		FillSource dseh = shape.getFillFormat();
		if (dseh.hasValue(FillSource.OPACITY)) {
			shapeAttributes.setFillOpacity(dseh.getOpacity());
		}

		// An unset FILLED value counts as not filled. The fill color is written only when it is
		// set.
		if (dseh.hasValue(FillSource.FILLED) && dseh.isFilled()) {
			if (dseh.hasValue(FillSource.COLOR)) {
				String fillColor = dseh.getColor().toHtmlColor(shape);
				shapeAttributes.setFillColor(fillColor);
			}
			// Convert the fill information to VML shapes
			addElement(new VmlFill(shape));
		} else {
			shapeAttributes.setFilled(false);
		}

		// 2. Line
		LineFormat ls = shape.getLineFormat();
		// The stroke is written only when visibility is both set and true. Color and weight are
		// each written only when set.
		if (ls.hasValue(LineFormat.VISIBLE) && ls.isVisible()) {
			if (ls.hasValue(LineFormat.COLOR)) {
				shapeAttributes.setStrokeColor(ls.getColor().toHtmlColor(shape));
			}

			if (ls.hasValue(LineFormat.WIDTH)) {
				shapeAttributes.setStrokeWeight(ls.getWidth());
			}
			addElement(new VmlStroke(shape));
		} else {
			shapeAttributes.setStroked(false);
		}
		
		// 3. Shadow, only when it differs from the default
		ShapeProperties p = shape.getShapeProperties();
		// Shadow is written only when a value is stored and it differs from the default.
		if (p.hasValue(ShapeProperties.SHADOW)
				&& !ShapeProperties.SHADOW.getDefaultValue()
						.equals(
								shape.getShapeProperties().getValue(
										ShapeProperties.SHADOW))) {
			shapeAttributes.setShadow(p.getShadow());
		}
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

		// apply the attributes to the element.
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

		String url = VmlExportHelper.getHyperlinkAttribute(doc, shape, options);
		if (url != null) {
			sb.append(url);
		}

		// put the id.
		if (getIdAttribute() != null) {
			sb.append(" " + getIdAttribute());
		}

		// put the path to the element.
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
			    if(val.indexOf("shadow")>0 || !stripUnits){
			        sb.append("\n" + val);
			    }else {
			        sb.append("\n" + val.replaceAll("(?<=\\d)pt", ""));
			    }
			}
		}

		// The extra XML is appended as is, without stripping "pt", even when stripUnits is set.
		val = getExtraXml();
		if (val != null) {
			sb.append("\n" + val);
		}
		// close the element tag.
		sb.append("\n</" + elementName + ">");

		return sb.toString();
	}
}
