package com.tf.drawing;

/** A shape drawn from a geometry (preset or freeform path). */
public class GeometryShape extends BaseShape {
	private ShapeDelegator delegator;

	public GeometryShape(int shapeType) {
		super(shapeType);
	}

	/** The custom path builder of a freeform, or null for presets. */
	public ShapeDelegator getDelegator() {
		return delegator;
	}

	public void setDelegator(ShapeDelegator d) {
		delegator = d;
	}
}
