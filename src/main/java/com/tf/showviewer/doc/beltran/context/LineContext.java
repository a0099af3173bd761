package com.tf.showviewer.doc.beltran.context;

import com.tf.drawing.ColorSource;
import com.tf.drawing.DrawingColor;
import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeModel;
import com.tf.drawing.LineFormat;
import com.tf.showviewer.doc.beltran.simpletype.STCompoundLine;
import com.tf.showviewer.doc.beltran.simpletype.STPresetLineDashVal;
import java.awt.Color;

/** A table border line: colour, width in points, dash and compound style. */
public class LineContext implements IShapeModel, Cloneable {
	private DrawingColor color = new DrawingColor(0);
	private double width = 1;
	private STPresetLineDashVal dashStyle = STPresetLineDashVal.Solid;
	private STCompoundLine compoundLine = STCompoundLine.Single;

	public DrawingColor getColor() {
		return color;
	}

	/** The colour resolved against the colour scheme of the given shape (black if unknown). */
	public Color getColor(DrawingShape shape) {
		Color c = color == null ? null : shape == null ? color.resolve(null) : color.getColor(shape);
		return c == null ? Color.black : c;
	}

	public void setColor(DrawingColor color) {
		this.color = color;
	}

	/** Width in points; the owner argument (shape or context) is not needed. */
	public double getWidth(Object owner) {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public STPresetLineDashVal getLineStyle() {
		return dashStyle;
	}

	public STPresetLineDashVal getDashStyle() {
		return dashStyle;
	}

	public void setDashStyle(STPresetLineDashVal dashStyle) {
		this.dashStyle = dashStyle;
	}

	public STCompoundLine getCompoundLine() {
		return compoundLine;
	}

	public void setCompoundLine(STCompoundLine compoundLine) {
		this.compoundLine = compoundLine;
	}

	/** The line as a drawing line format. */
	public LineFormat toLineFormat() {
		LineFormat f = new LineFormat();
		f.setColor(new ColorSource(color));
		f.setWidth(width);
		f.setLineStyle(dashStyle.toDrawingConstantValue());
		f.setCompoundType(compoundLine.ordinal());
		return f;
	}

	public LineContext copy() {
		try {
			LineContext c = (LineContext) clone();
			c.color = color == null ? null : color.copy();
			return c;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}
}
