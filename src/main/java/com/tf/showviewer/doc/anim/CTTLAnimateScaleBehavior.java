/*
 * Reads a scale animation, with from, to and by sizes as child point elements and a zoomContents
 * flag.
 */
package com.tf.showviewer.doc.anim;

/** A scaling (p:animScale). */
public class CTTLAnimateScaleBehavior extends CTTLBehavior {
	public CTTLAnimateScaleBehavior(String name) {
		super(name);
	}

	public CTTLPoint getFrom() {
		return child("from");
	}

	public CTTLPoint getTo() {
		return child("to");
	}

	public CTTLPoint getBy() {
		return child("by");
	}

	/**
	 * Read from the zoomContents attribute through getBoolean.
	 */
	public Boolean getZoomContents() {
		return getBoolean("zoomContents");
	}
}
