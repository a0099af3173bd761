package com.tf.showviewer.util;

import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.Slide;

/** Page identity helpers for design changes. */
public class SlideIndexUtil {
	/** The design (master) of a page of {@code doc}; null for pages that are no slides. */
	public static Slide getSlideOf(ShowDocument doc, ShowDocument2 page) {
		return page instanceof Slide ? ((Slide) page).getMaster() : null;
	}

	/** A page id not used by any slide, layout or master of {@code doc}. */
	public static int nextMasterId(ShowDocument doc, ShowDocument2 master, String name) {
		int max = 0;
		for (Slide s : doc.getSlides())
			max = Math.max(max, s.getSlideId());
		for (Slide s : doc.getLayouts())
			max = Math.max(max, s.getSlideId());
		for (Slide s : doc.getMasters())
			max = Math.max(max, s.getSlideId());
		return max + 1;
	}
}
