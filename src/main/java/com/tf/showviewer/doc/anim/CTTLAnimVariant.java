package com.tf.showviewer.doc.anim;

/** A value of an animation (p:val, p:to, p:progress): boolean, integer, float, string or colour. */
public class CTTLAnimVariant extends DocElement {
	public CTTLAnimVariant(String name) {
		super(name);
	}

	public CTTLAnimVariantBooleanVal getBooleanValue() {
		return child("boolVal");
	}

	public CTTLAnimVariantIntegerVal getIntegerValue() {
		return child("intVal");
	}

	public CTTLAnimVariantFloatVal getFloatValue() {
		return child("fltVal");
	}

	public CTTLAnimVariantStringVal getStringValue() {
		return child("strVal");
	}

	public CustomElement getColorValue() {
		return child("clrVal");
	}
}
