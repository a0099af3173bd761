package com.tf.showviewer.doc.beltran.context;

import com.tf.showviewer.doc.beltran.simpletype.STCompoundLine;
import com.tf.showviewer.doc.beltran.simpletype.STPresetLineDashVal;

/**
 * A border of a document's table style: either a reference to a theme line style (lnRef index
 * with a colour) or a line of its own (width in points, compound, dash). The colour is a
 * SchemeColor or a DrawingColor.
 */
public class BorderLine {
	private Integer lineRefIndex;
	private Object color;
	private double width = 1;
	private STCompoundLine compoundLine;
	private STPresetLineDashVal dashStyle;

	public Integer getLineRefIndex() {
		return lineRefIndex;
	}

	public void setLineRefIndex(Integer lineRefIndex) {
		this.lineRefIndex = lineRefIndex;
	}

	public Object getColor() {
		return color;
	}

	public void setColor(Object color) {
		this.color = color;
	}

	/** Width in points; the context argument is not needed. */
	public double getWidth(Object context) {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public STCompoundLine getCompoundLine() {
		return compoundLine;
	}

	public void setCompoundLine(STCompoundLine compoundLine) {
		this.compoundLine = compoundLine;
	}

	public STPresetLineDashVal getDashStyle() {
		return dashStyle;
	}

	public void setDashStyle(STPresetLineDashVal dashStyle) {
		this.dashStyle = dashStyle;
	}
}
