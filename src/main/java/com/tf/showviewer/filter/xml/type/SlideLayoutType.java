package com.tf.showviewer.filter.xml.type;

/** A slide layout kind as the layout writer sees it; the constants live in {@link LayoutType}. */
public final class SlideLayoutType extends LayoutType {
	SlideLayoutType(int code, String value) {
		super(code, value);
	}
}
