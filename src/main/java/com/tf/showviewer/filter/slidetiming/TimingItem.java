package com.tf.showviewer.filter.slidetiming;

/** An animated item of a slide: the shape it animates and its start delay in ms (null when none was set). */
public class TimingItem {
	protected Long shapeId;
	protected Long timing;

	public Long getShapeId() {
		return shapeId;
	}

	public void setShapeId(Long shapeId) {
		this.shapeId = shapeId;
	}

	/** The delay set in the Timing dialog, in ms, or null. */
	public Long getTiming() {
		return timing;
	}

	public void setTiming(Long delay) {
		timing = delay;
	}
}
