package com.tf.showviewer.doc.anim;

/** A sequence time node (p:seq): its children run one after another. */
public class CTTLTimeNodeSequence extends DocElement {
	public CTTLTimeNodeSequence(String name) {
		super(name);
	}

	public CTTLCommonTimeNodeData getCommonTimeNode() {
		return child("cTn");
	}

	public Boolean getConcurrent() {
		return getBoolean("concurrent");
	}

	public STTLNextActionType getNextAction() {
		return getEnum(STTLNextActionType.class, "nextAc");
	}
}
