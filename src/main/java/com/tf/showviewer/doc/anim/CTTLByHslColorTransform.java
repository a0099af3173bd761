package com.tf.showviewer.doc.anim;

/** An HSL colour offset (p:hsl): hue in 60000ths of a degree, saturation and lightness in thousandths of a percent. */
public class CTTLByHslColorTransform extends DocElement {
	public CTTLByHslColorTransform(String name) {
		super(name);
	}

	public Integer getHue() {
		return getInt("h");
	}

	public AnimPercentage getSaturation() {
		return getPercentage("s");
	}

	public AnimPercentage getLightness() {
		return getPercentage("l");
	}
}
