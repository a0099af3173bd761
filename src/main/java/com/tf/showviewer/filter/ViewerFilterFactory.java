package com.tf.showviewer.filter;

import com.tf.showviewer.filter.xml.type.LayoutType;
import com.tf.showviewer.filter.xml.type.SlideLayoutType;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideLayout;
import com.tf.showviewer.doc.SlideMaster;
import com.tf.showviewer.doc.SlideSection;
import com.tf.showviewer.util.SlideFactory;

/** Makes the pages the editor inserts: new slides on a layout or master, and new masters, from a new presentation's design. */
public final class ViewerFilterFactory {
	private static final ViewerFilterFactory INSTANCE = new ViewerFilterFactory();

	private ShowDocument template;

	private ViewerFilterFactory() {
	}

	public static ViewerFilterFactory getInstance() {
		return INSTANCE;
	}

	/** The new presentation the factory's masters come from (its slide size is the one they are made for). */
	public synchronized ShowDocument getTemplateDocument() {
		if (template == null)
			template = ShowDocument.createNew();
		return template;
	}

	/** A new slide on a layout, or on a master's title-and-text layout, with the layout's placeholders. */
	public Slide createSlide(SlideSection section) {
		return slide(section, LayoutType.TEXT);
	}

	/** The sample slide an empty section starts with: a title slide. */
	public Slide createSampleSlide(SlideSection section) {
		return slide(section, LayoutType.TITLE);
	}

	private static Slide slide(SlideSection section, SlideLayoutType type) {
		SlideLayout layout = section instanceof SlideLayout ? (SlideLayout) section : null;
		if (layout == null && section instanceof SlideMaster) {
			SlideMaster m = (SlideMaster) section;
			layout = m.getLayout(type) != null ? m.getLayout(type) : m.getLayouts().isEmpty() ? null : m.getLayouts().get(0);
		}
		return (Slide) SlideFactory.createSlide(((Slide) section).getShowDocument(), layout != null ? layout : (Slide) section);
	}

	/** A new master with the default placeholders and layouts, not yet in a document. */
	public SlideMaster createSection(ShowDocument doc) {
		SlideMaster m = ShowDocument.createNew().getMaster(0);
		m.setDocument(doc);
		return m;
	}
}
