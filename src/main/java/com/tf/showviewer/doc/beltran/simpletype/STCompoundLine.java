/*
 * Pairs each compound line kind with its ST_CompoundLine string, such as "dbl" for Double, which
 * getValue returns.
 */
package com.tf.showviewer.doc.beltran.simpletype;

/** Compound line kinds (DrawingML ST_CompoundLine). */
public enum STCompoundLine {
	Single("sng"), Double("dbl"), ThickThin("thickThin"), ThinThick("thinThick"), Triple("tri");

	private final String value;

	STCompoundLine(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
