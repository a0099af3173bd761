package com.tf.showviewer.doc.anim;

/** A generic animation (p:anim) of an attribute from, by or to a value, or over a value list. */
public class CTTLAnimateBehavior extends CTTLBehavior {
	public CTTLAnimateBehavior(String name) {
		super(name);
	}

	public STTLAnimateBehaviorCalcMode getCalcMode() {
		return getEnum(STTLAnimateBehaviorCalcMode.class, "calcmode");
	}

	public STTLAnimateBehaviorValueType getValueType() {
		return getEnum(STTLAnimateBehaviorValueType.class, "valueType");
	}

	public String getFrom() {
		return getAttribute("from");
	}

	public String getBy() {
		return getAttribute("by");
	}

	public String getTo() {
		return getAttribute("to");
	}

	public CTTLTimeAnimateValueList getTimeAnimateValueList() {
		return child("tavLst");
	}
}
