package com.tf.showviewer.util;

import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideMaster;

/** Slide lookups that work from any page of a presentation. */
public class SlideUtil {
	/** The master the page is based on; {@code owner} (the presentation or its layout manager) is not needed since the page knows it. */
	public static SlideMaster getMasterSlide(Object owner, ShowDocument2 page) {
		return page.getShowDocument().getMasterOf(page);
	}

	/** The design (master) a page belongs to, which a design template replaces; null for pages that are no slides. */
	public static Slide resolveSlide(Object doc, ShowDocument2 page) {
		return page instanceof Slide ? ((Slide) page).getMaster() : null;
	}
}
