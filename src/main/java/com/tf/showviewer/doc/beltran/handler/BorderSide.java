package com.tf.showviewer.doc.beltran.handler;

/** A side (or diagonal) of a cell, with its DrawingML line element name. */
public enum BorderSide {
	Top("lnT"), Left("lnL"), Right("lnR"), Bottom("lnB"), TopLeftToBottomRight("lnTlToBr"), BottomLeftToTopRight("lnBlToTr");

	private final String elementName;

	BorderSide(String elementName) {
		this.elementName = elementName;
	}

	public String getElementName() {
		return elementName;
	}

	/** The single-side border kind of this side (BorderType lists them in the same order after NoBorder). */
	public BorderType toBorderType() {
		return BorderType.values()[ordinal() + 1];
	}
}
