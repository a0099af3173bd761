/*
 * Wraps an audio node; its timing, target and volume come from the cMediaNode child, or null if
 * absent.
 */
package com.tf.showviewer.doc.anim;

/** An audio time node (p:audio). */
public class CTTLMediaNodeAudio extends DocElement {
	public CTTLMediaNodeAudio(String name) {
		super(name);
	}

	public CTTLCommonMediaNodeData getCommonMediaNode() {
		return child("cMediaNode");
	}
}
