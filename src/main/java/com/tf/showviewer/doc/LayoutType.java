/*
 * Eight fixed instances, each wrapping one SlideLayoutType constant of the XML filter's own
 * LayoutType class. The private constructor keeps the set closed, so identity comparison is enough
 * to tell kinds apart, and toString hands back the wrapped type's value text.
 */
package com.tf.showviewer.doc;

import com.tf.showviewer.filter.xml.type.SlideLayoutType;

/** A layout kind the layout task pane offers: the slide layout type (p:sldLayout/@type) it makes. */
public final class LayoutType {
	/**
	 * The filter class shares this class's simple name, hence the fully qualified names on the
	 * right.
	 */
	public static final LayoutType TITLE = new LayoutType(com.tf.showviewer.filter.xml.type.LayoutType.TITLE);
	public static final LayoutType TEXT = new LayoutType(com.tf.showviewer.filter.xml.type.LayoutType.TEXT);
	public static final LayoutType TWO_COLUMN_TEXT = new LayoutType(com.tf.showviewer.filter.xml.type.LayoutType.TWO_COLUMN_TEXT);
	public static final LayoutType TABLE = new LayoutType(com.tf.showviewer.filter.xml.type.LayoutType.TABLE);
	public static final LayoutType TEXT_AND_CLIPART = new LayoutType(com.tf.showviewer.filter.xml.type.LayoutType.TEXT_AND_CLIPART);
	public static final LayoutType CLIPART_AND_TEXT = new LayoutType(com.tf.showviewer.filter.xml.type.LayoutType.CLIPART_AND_TEXT);
	public static final LayoutType TITLE_ONLY = new LayoutType(com.tf.showviewer.filter.xml.type.LayoutType.TITLE_ONLY);
	public static final LayoutType BLANK = new LayoutType(com.tf.showviewer.filter.xml.type.LayoutType.BLANK);

	private final SlideLayoutType type;

	private LayoutType(SlideLayoutType type) {
		this.type = type;
	}

	public SlideLayoutType getType() {
		return type;
	}

	/**
	 * Delegates to the wrapped type's getValue, so printing a constant shows the layout's XML type
	 * text.
	 */
	public String toString() {
		return type.getValue();
	}
}
