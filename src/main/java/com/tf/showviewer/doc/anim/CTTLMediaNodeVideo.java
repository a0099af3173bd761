/*
 * Wraps a video node: shared media data comes from the cMediaNode child, and fullScrn reads "1" or
 * "true" as true.
 */
package com.tf.showviewer.doc.anim;

/** A video time node (p:video). */
public class CTTLMediaNodeVideo extends DocElement {
	public CTTLMediaNodeVideo(String name) {
		super(name);
	}

	public CTTLCommonMediaNodeData getCommonMediaNode() {
		return child("cMediaNode");
	}

	public Boolean getFullScreen() {
		return getBoolean("fullScrn");
	}
}
