/*
 * Pairs each anchoring kind with its attribute string, and maps strings back to kinds.
 */
package com.tf.showviewer.doc.beltran.simpletype;

/** Vertical anchoring of a cell's text (DrawingML ST_TextAnchoringType). */
public enum STTextAnchoringType {
	Top("t"), Center("ctr"), Bottom("b");

	private final String value;

	STTextAnchoringType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public static STTextAnchoringType getValue(String v) {
		for (STTextAnchoringType t : values())
			if (t.value.equals(v))
				return t;
		// Strings that match no kind, and null, fall back to Top; calling equals on the constant's
		// value never throws on null.
		return Top;
	}
}
