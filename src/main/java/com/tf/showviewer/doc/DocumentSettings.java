package com.tf.showviewer.doc;

import com.tf.drawing.SchemeColor;

/** Settings of a presentation (see SlideSettings); the fill choosers offer the colour scheme's accent1 as the document colour. */
public class DocumentSettings {
	/** The scheme slot of the document colour of the fill choosers. */
	public SchemeColor getColorMap() {
		return SchemeColor.accent1;
	}
}
