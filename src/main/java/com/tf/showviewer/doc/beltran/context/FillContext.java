package com.tf.showviewer.doc.beltran.context;

import com.tf.drawing.ColorEntry;
import com.tf.drawing.ColorSource;

/** The fill of a table or cell: its kind, colour, gradient stops and alpha (0-255, null for opaque). */
public class FillContext implements Cloneable {
	private FillType fillType = FillType.TableStyleFill;
	private ColorSource color;
	private Integer alpha;
	private ColorEntry[] colorEntries = new ColorEntry[0];

	public FillType getFillType() {
		return fillType;
	}

	public void setFillType(FillType fillType) {
		this.fillType = fillType;
	}

	public ColorSource getColor() {
		return color;
	}

	public void setColor(ColorSource color) {
		this.color = color;
	}

	public Integer getAlpha() {
		return alpha;
	}

	public void setAlpha(Integer alpha) {
		this.alpha = alpha;
	}

	/** The gradient of a GradientFill (this context, read through getColorEntries). */
	public FillContext getGradientFill() {
		return this;
	}

	public ColorEntry[] getColorEntries() {
		return colorEntries;
	}

	public void setColorEntries(ColorEntry[] entries) {
		colorEntries = entries;
	}

	public FillContext copy() {
		try {
			FillContext c = (FillContext) clone();
			c.colorEntries = colorEntries.clone();
			return c;
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
	}

	public FillContext duplicate() {
		return copy();
	}
}
