package com.tf.showviewer.doc.anim;

/** The colour offset of a colour animation (p:by): in RGB or HSL. */
public class CTTLByAnimateColorTransform extends DocElement {
	public CTTLByAnimateColorTransform(String name) {
		super(name);
	}

	public CTTLByRgbColorTransform getRgb() {
		return child("rgb");
	}

	public CTTLByHslColorTransform getHsl() {
		return child("hsl");
	}
}
