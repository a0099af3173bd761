package com.tf.showviewer.filter;

import com.tf.showviewer.filter.xml.type.LayoutType;
import com.tf.showviewer.filter.xml.type.SlideLayoutType;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideLayout;
import com.tf.showviewer.doc.SlideMaster;
import com.tf.showviewer.doc.SlideSection;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.DrawingImagePart;
import java.util.ArrayList;
import java.util.List;

/** Makes the pages the editor inserts in master view: new masters (sections) and their layouts, from a new presentation's design. */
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

	/** A new title-and-text layout of a section (master), not yet in its document. */
	public Slide createSlide(SlideSection section) {
		return layout(section, LayoutType.TEXT);
	}

	/** The title layout an empty section starts with. */
	public Slide createSampleSlide(SlideSection section) {
		return layout(section, LayoutType.TITLE);
	}

	private SlideLayout layout(SlideSection section, SlideLayoutType type) {
		SlideMaster m = getTemplateDocument().getMaster(0);
		SlideLayout l = (m.getLayout(type) != null ? m.getLayout(type) : m.getLayouts().get(0)).copy();
		l.setDocument(((Slide) section).getShowDocument());
		l.setMaster((SlideMaster) section);
		return l;
	}

	/** A new master with the default placeholders, not yet in a document; its layouts come from createSectionLayouts. */
	public SlideMaster createSection(ShowDocument doc) {
		SlideMaster m = ShowDocument.createNew().getMaster(0);
		m.getLayouts().clear();
		m.setDocument(doc);
		return m;
	}

	/** The initial layouts of a new section: copies of a new presentation's layouts, based on the section. */
	public List<Slide> createSectionLayouts(SlideSection section) {
		List<Slide> out = new ArrayList<>();
		for (SlideLayout l : getTemplateDocument().getLayouts())
			out.add(layout(section, l.getLayoutType()));
		return out;
	}

	/** The (empty) image map a new section keeps under its link URI. */
	public DrawingImagePart createSectionPart() {
		return new DrawingImagePart();
	}
}
