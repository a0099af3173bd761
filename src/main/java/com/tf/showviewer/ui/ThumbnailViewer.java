package com.tf.showviewer.ui;

import com.tf.show.documentview.slides.SlidesView;
import com.tf.showviewer.doc.Page;
import com.tf.showviewer.doc.PageInfo;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideLayout;
import com.tf.showviewer.documentview.DocumentView;

/**
 * The slide thumbnails on the left of the normal view. Its selection is the slide selection of the
 * editor: the lead slide is the one edited, and its notes are the current note.
 */
public class ThumbnailViewer extends SlidesView {
	public ThumbnailViewer(ViewerContext context) {
		super(context, DocumentView.SLIDE_LIST);
		// Page Down / Page Up are Next / Previous Slide (actions 182/183) here, not the list's page scrolling
		for (String key : new String[] { "PAGE_DOWN", "PAGE_UP" }) {
			list.getInputMap().put(javax.swing.KeyStroke.getKeyStroke(key), "none");
			((javax.swing.JComponent) list.getParent().getParent()).getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
					.put(javax.swing.KeyStroke.getKeyStroke(key), "none");
		}
	}

	/** The page whose notes the notes pane edits: the current slide. */
	public ShowDocument2 getCurrentNote() {
		return getCurrentSlide();
	}

	public Page getCurrentPage() {
		return getCurrentSlide();
	}

	public PageInfo getCurrentPageInfo() {
		return getCurrentSlide();
	}

	/** In master view: the selected layout, or null when a master is selected. */
	public SlideLayout getCurrentLayout() {
		return getCurrentSlide() instanceof SlideLayout l ? l : null;
	}

	/** In master view: the selected master, or the master of the selected layout. */
	public com.tf.showviewer.doc.SlideSection getCurrentMaster() {
		ShowDocument2 p = getCurrentSlide();
		return p == null || p instanceof com.tf.showviewer.doc.SlideSection ? (com.tf.showviewer.doc.SlideSection) p : p.getShowDocument().getMaster(p);
	}

	/** 0 nothing selected, 1 one slide, 2 several slides. */
	public int getSelectionLevel() {
		return Math.min(2, list.getSelectedIndices().length);
	}
}
