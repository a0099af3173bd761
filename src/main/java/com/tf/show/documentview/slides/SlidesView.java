package com.tf.show.documentview.slides;

import com.tf.show.documentview.sorter.SlideSorter;
import com.tf.showviewer.ui.ViewerContext;

/** The slide list of the normal view: one column of slide thumbnails. */
public class SlidesView extends SlideSorter {
	public SlidesView(ViewerContext context, int kind) {
		super(context, kind, 120, false);
	}
}
