package com.tf.showviewer.util;

import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideSection;

/** The section (layout or master) a page is kept in. */
public class SectionUtil {
	public static SlideSection getSection(ShowDocument doc, ShowDocument2 page) {
		return page instanceof SlideSection ? (SlideSection) page : doc.getLayout(page);
	}
}
