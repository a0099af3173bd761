package com.tf.showviewer.doc.anim;

/** A time value of the timing tree (ST_TLTime): milliseconds, or "indefinite". */
public class AnimTime {
	private final long value;
	private final boolean indefinite;

	public AnimTime(String s) {
		indefinite = s.equals("indefinite");
		value = indefinite ? 0 : Long.parseLong(s.trim());
	}

	public long getValue() {
		return value;
	}

	public boolean isIndefinite() {
		return indefinite;
	}

	public String toString() {
		return indefinite ? "indefinite" : String.valueOf(value);
	}
}
