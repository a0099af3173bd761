/*
 * Pairs each table style border with its a:tcBdr child element name. forElementName finds the
 * position for a tag by a linear search over the eight constants.
 */
package com.tf.showviewer.doc.beltran.style.context;

/** The borders of a table style cell (a:tcBdr children), in schema order. */
public enum BorderPosition {
	LeftBorder("left"), RightBorder("right"), TopBorder("top"), BottomBorder("bottom"), InsideHorizontalBorder("insideH"),
	InsideVerticalBorder("insideV"), TopLefttoBottomRightBorder("tl2br"), TopRighttoBottomLeftBorder("tr2bl");

	private final String elementName;

	BorderPosition(String elementName) {
		this.elementName = elementName;
	}

	public String getElementName() {
		return elementName;
	}

	public static BorderPosition forElementName(String name) {
		for (BorderPosition p : values())
			if (p.elementName.equals(name))
				return p;
		// Any name outside the eight gives null, so callers must check the result.
		return null;
	}
}
