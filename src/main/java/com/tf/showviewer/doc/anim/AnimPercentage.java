package com.tf.showviewer.doc.anim;

/** A percentage of the timing tree, stored in thousandths of a percent ("50000" or "50%" is 50 %). */
public class AnimPercentage {
	private final int raw;

	public AnimPercentage(String s) {
		s = s.trim();
		raw = s.endsWith("%") ? Math.round(Float.parseFloat(s.substring(0, s.length() - 1)) * 1000) : Integer.parseInt(s);
	}

	/** The value in percent. */
	public float getValue() {
		return raw / 1000f;
	}

	/** The stored value in thousandths of a percent. */
	public int getIntValue() {
		return raw;
	}

	public String toString() {
		return String.valueOf(raw);
	}
}
