/*
 * Reads a motion animation: the path attribute is returned as raw text, the origin as an enum, and
 * the from, to and by positions as child point elements.
 */
package com.tf.showviewer.doc.anim;

/** A motion along a path (p:animMotion). */
public class CTTLAnimateMotionBehavior extends CTTLBehavior {
	public CTTLAnimateMotionBehavior(String name) {
		super(name);
	}

	public STTLAnimateMotionBehaviorOrigin getOrigin() {
		return getEnum(STTLAnimateMotionBehaviorOrigin.class, "origin");
	}

	/**
	 * Not parsed here; callers must interpret the path text themselves.
	 */
	public String getPath() {
		return getAttribute("path");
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
}
