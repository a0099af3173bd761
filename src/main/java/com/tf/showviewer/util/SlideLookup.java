package com.tf.showviewer.util;

import com.tf.showviewer.doc.Section;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;

/** Groups pages by the layout or master they belong to. */
public class SlideLookup {
	/** Layouts and masters are their own section; a slide belongs to its layout's. */
	public static Section getSection(ShowDocument doc, ShowDocument2 page) {
		return page instanceof Section ? (Section) page : doc.getLayout(page);
	}
}
