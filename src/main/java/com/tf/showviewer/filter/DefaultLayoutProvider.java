package com.tf.showviewer.filter;

import com.tf.showviewer.filter.xml.type.LayoutType;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.SlideLayout;

/** The layouts of a new presentation, used where a document lacks one (e.g. a default title placeholder). */
public final class DefaultLayoutProvider {
	private static final DefaultLayoutProvider INSTANCE = new DefaultLayoutProvider();

	private DefaultLayoutProvider() {
	}

	public static DefaultLayoutProvider getInstance() {
		return INSTANCE;
	}

	/** The title-and-text layout of a new presentation (with title and body placeholders). */
	public SlideLayout getLayoutPage(ShowDocument doc) {
		return ViewerFilterFactory.getInstance().getTemplateDocument().getMaster(0).getLayout(LayoutType.TEXT);
	}
}
