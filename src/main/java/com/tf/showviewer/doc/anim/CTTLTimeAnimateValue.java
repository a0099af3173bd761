package com.tf.showviewer.doc.anim;

/** A key value of an animation (p:tav): time in thousandths of a percent of the duration, value and formula. */
public class CTTLTimeAnimateValue extends DocElement {
	public CTTLTimeAnimateValue(String name) {
		super(name);
	}

	public Integer getTime() {
		String s = getAttribute("tm");
		return s == null ? Integer.valueOf(0) : Integer.valueOf(new AnimPercentage(s).getIntValue());
	}

	public CTTLAnimVariant getValue() {
		return child("val");
	}

	public String getFormula() {
		return getAttribute("fmla");
	}
}
