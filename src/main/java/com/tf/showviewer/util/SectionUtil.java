package com.tf.showviewer.util;

import com.tf.drawing.ShapeContainer;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideLayout;
import com.tf.showviewer.doc.SlideSection;

/** The section (master with its layouts) a page is kept in, and the base page ids pages are bound by. */
public class SectionUtil {
	public static SlideSection getSection(ShowDocument doc, ShapeContainer page) {
		return page instanceof SlideSection ? (SlideSection) page : doc.getMaster((ShowDocument2) page);
	}

	/** The id in doc of the page a page is based on: its own base when that is in doc, else doc's current master (layouts) or its content layout (slides). */
	public static int getBaseId(ShowDocument doc, Slide page) {
		int id = page.getBaseId();
		if (id != 0 && doc.getSlideById(id) != null)
			return id;
		return resolveBaseId(doc, page instanceof SlideLayout ? 0 : -1);
	}

	/** As getBaseId(doc, page), preferring for a slide the layout of its master with the given name. */
	public static int getBaseId(ShowDocument doc, Slide page, String layoutName) {
		if (!(page instanceof SlideLayout) && page.getMaster() != null)
			for (SlideLayout l : page.getMaster().getLayouts())
				if (l.getName() != null && l.getName().equals(layoutName))
					return l.getSlideId();
		return getBaseId(doc, page);
	}

	/** id when doc holds that page; else 0 gives doc's current master, -1 its content layout. */
	public static int resolveBaseId(ShowDocument doc, int id) {
		if (id > 0 && doc.getSlideById(id) != null)
			return id;
		SlideSection master = doc.getCurrentMaster();
		ShowDocument2 base = master == null ? null : id == 0 ? master : doc.getContentLayout(master);
		return base == null ? 0 : base.getSlideId();
	}

	/** The base id of a new section's part: the current master of doc. */
	public static int getDefaultBaseId(ShowDocument doc) {
		return resolveBaseId(doc, 0);
	}
}
