/*
 * Reads a behavior's shared data from the element's stored attributes and children at call time,
 * so nothing is cached and later edits to the tree show up on the next call.
 */
package com.tf.showviewer.doc.anim;

/** The common data of a behavior (p:cBhvr): its time node, target, attribute names and modes. */
public class CTTLCommonBehaviorData extends DocElement {
	public CTTLCommonBehaviorData(String name) {
		super(name);
	}

	public CTTLCommonTimeNodeData getCommonTimeNode() {
		return child("cTn");
	}

	/**
	 * getEnum compares the attribute text with each constant's toString(), so an absent or unknown
	 * value gives null, not a default.
	 */
	public STTLBehaviorAdditiveType getAdditive() {
		return getEnum(STTLBehaviorAdditiveType.class, "additive");
	}

	public STTLBehaviorAccumulateType getAccumulate() {
		return getEnum(STTLBehaviorAccumulateType.class, "accumulate");
	}

	public STTLBehaviorTransformType getTransformType() {
		return getEnum(STTLBehaviorTransformType.class, "xfrmType");
	}

	public String getRuntimeContext() {
		return getAttribute("rctx");
	}

	public CTTLBehaviorAttributeNameList getAttributeNameList() {
		return child("attrNameLst");
	}

	public CTTLTimeTargetElement getTargetElement() {
		return child("tgtEl");
	}
}
