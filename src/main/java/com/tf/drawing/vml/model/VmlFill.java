package com.tf.drawing.vml.model;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.FillSource;

/** The v:fill element of a shape's fill format (a solid fill). */
public class VmlFill extends VmlElement {
	public VmlFill(DrawingShape shape) {
		super("v:fill");
		FillSource fill = shape.getFillFormat();
		setAttribute("on", bool(fill.isFilled()));
		setColor(fill.getColor().toHtmlColor(shape));
		if (fill.getOpacity() < 1) {
			setAttribute("opacity", String.valueOf(fill.getOpacity()));
		}
	}

	/** 0: solid. */
	public int getFillType() {
		return 0;
	}

	public void setColor(String color) {
		setAttribute("color", color);
	}

	/** Whether the fill turns with the shape. */
	public void setRotate(boolean rotate) {
		setAttribute("rotate", bool(rotate));
	}
}
