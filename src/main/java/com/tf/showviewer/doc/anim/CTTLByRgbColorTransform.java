package com.tf.showviewer.doc.anim;

/** An RGB colour offset (p:rgb), components in thousandths of a percent. */
public class CTTLByRgbColorTransform extends DocElement {
	public CTTLByRgbColorTransform(String name) {
		super(name);
	}

	public AnimPercentage getRed() {
		return getPercentage("r");
	}

	public AnimPercentage getGreen() {
		return getPercentage("g");
	}

	public AnimPercentage getBlue() {
		return getPercentage("b");
	}
}
