package com.tf.drawing.vml.model;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.FillSource;
import com.tf.drawing.LineFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawing shape as a VML shape element: its style and attributes (fill, stroke, link), its child elements, and
 * the subclass's path attributes and extra content.
 */
public class VmlShape extends VmlElement implements ShapeExporter {
	protected DrawingShape shape;
	private final VmlStyle style = new VmlStyle();
	private final VmlStroke strokeStyle = new VmlStroke("stroke");
	protected final ShapeAttributes shapeAttributes = new ShapeAttributes();
	private final List<VmlElement> elements = new ArrayList<>();

	public VmlShape(DrawingShape shape) {
		this(shape, "v:shape");
	}

	protected VmlShape(DrawingShape shape, String elementName) {
		super(elementName);
		this.shape = shape;
		if (shape != null) {
			applyFillAndLine();
		}
	}

	/** Fill and line colours of the shape as attributes. */
	protected void applyFillAndLine() {
		FillSource fill = shape.getFillFormat();
		shapeAttributes.setFilled(fill.isFilled());
		if (fill.isFilled()) {
			shapeAttributes.setFillColor(fill.getColor().toHtmlColor(shape));
		}
		LineFormat line = shape.getLineFormat();
		shapeAttributes.setStroked(line.isVisible());
		if (line.isVisible()) {
			shapeAttributes.setStrokeColor(line.getColor().toHtmlColor(shape));
			shapeAttributes.setStrokeWeight(line.getWidth());
		}
	}

	public VmlStyle getStyle() {
		return style;
	}

	/** The element's attributes, the style included. */
	public ShapeAttributes getAttributes() {
		return shapeAttributes;
	}

	/** The stroke attributes written on the element. */
	public VmlStroke getStrokeStyle() {
		return strokeStyle;
	}

	/** Same as getStrokeStyle. */
	public VmlStroke getStroke() {
		return strokeStyle;
	}

	public String getIdAttribute() {
		return shape == null ? null : "id=\"s" + shape.getShapeId() + "\"";
	}

	public VmlElement[] getElements() {
		return elements.toArray(new VmlElement[0]);
	}

	public void addElement(VmlElement e) {
		elements.add(e);
	}

	/** The element that carries the shape's link: the shape itself. */
	public VmlShape getGeometryElement() {
		return this;
	}

	/** The element that carries the text's link: the shape itself. */
	public VmlShape getTextElement() {
		return this;
	}

	public void setHref(String href) {
		shapeAttributes.setAttribute("href", href);
	}

	protected String getPathAttributes() {
		return null;
	}

	protected String getExtraXml() {
		return null;
	}

	public String toVml() {
		return toVml(true);
	}

	/** The element; without html5 the style and stroke attributes are left out. */
	public String toVml(boolean html5) {
		StringBuilder sb = new StringBuilder("\n<").append(elementName);
		if (html5) {
			sb.append(getAttributes().toAttributeString()).append(getStrokeStyle().toAttributeString());
		}
		if (getIdAttribute() != null) {
			sb.append(' ').append(getIdAttribute());
		}
		if (getPathAttributes() != null) {
			sb.append(' ').append(getPathAttributes());
		}
		sb.append('>');
		for (VmlElement e : elements) {
			sb.append('\n').append(e.toXml());
		}
		if (getExtraXml() != null) {
			sb.append('\n').append(getExtraXml());
		}
		return sb.append("\n</").append(elementName).append('>').toString();
	}

	public String toXml() {
		return toVml();
	}

	/** The shape element's own attributes: style, fill, stroke, shadow and link. */
	public class ShapeAttributes extends VmlElement {
		ShapeAttributes() {
			super(null);
		}

		public void setFilled(boolean b) {
			setAttribute("filled", bool(b));
		}

		public void setFillColor(String color) {
			setAttribute("fillcolor", color);
		}

		public void setFillOpacity(double opacity) {
			setAttribute("opacity", String.valueOf(opacity));
		}

		public void setStroked(boolean b) {
			setAttribute("stroked", bool(b));
		}

		public void setStrokeColor(String color) {
			strokeStyle.setColor(color);
		}

		public void setStrokeWeight(double pt) {
			strokeStyle.setWeight(pt);
		}

		public void setShadow(boolean b) {
			setAttribute("shadow", b ? "t" : null);
		}

		public String toAttributeString() {
			return " style=\"" + style + "\"" + super.toAttributeString();
		}
	}
}
