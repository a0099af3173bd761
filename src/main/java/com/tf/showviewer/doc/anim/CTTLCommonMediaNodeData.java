package com.tf.showviewer.doc.anim;

/** The common data of a media node (p:cMediaNode): time node, target, volume and display when stopped. */
public class CTTLCommonMediaNodeData extends DocElement {
	public CTTLCommonMediaNodeData(String name) {
		super(name);
	}

	public CTTLCommonTimeNodeData getCommonTimeNode() {
		return child("cTn");
	}

	public CTTLTimeTargetElement getTargetElement() {
		return child("tgtEl");
	}

	public AnimPercentage getVolume() {
		return getPercentage("vol");
	}

	public Boolean getShowWhenStopped() {
		return getBoolean("showWhenStopped");
	}
}
