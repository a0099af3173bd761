package com.tf.drawing;

/** What lies under the mouse: the shape view and the part hit (-1 nothing, 0 body, 1 text, 2 border). */
public class HitInfo {
	protected final ShapeView view;
	protected final int hitType;

	public HitInfo(ShapeView view, int hitType) {
		this.view = view;
		this.hitType = hitType;
	}

	public int getHitType() {
		return hitType;
	}

	public ShapeView getView() {
		return view;
	}

	/** The shape hit, or null. */
	public DrawingShape getShape() {
		return view == null ? null : view.getModel();
	}
}
