package com.tf.showviewer.util;

import com.tf.drawing.DrawingShape;
import com.tf.drawing.IShapeList;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideLayout;
import com.tf.showviewer.doc.SlideMaster;

/** Sets the page a page is based on: a slide's layout or a layout's master. */
public class ShapeParenting {
	/** Bases {@code page} on {@code parent} (a layout for a slide, a master for a layout). */
	public static void attachToSlide(ShowDocument2 page, ShowDocument2 parent) {
		if (page instanceof SlideLayout && parent instanceof SlideMaster)
			((SlideLayout) page).setMaster((SlideMaster) parent);
		else if (page instanceof Slide && parent instanceof SlideLayout)
			((Slide) page).setLayout((SlideLayout) parent);
	}

	/**
	 * Moves {@code page} under a new parent. Unless {@code keepTheme}, the page drops its own theme and follows the
	 * parent's. While {@link ShowUtil#isNeedsToCopy()} is set, shapes linked to placeholders of the old parent are
	 * relinked to the matching placeholders of the new one.
	 */
	public static void attachToMaster(ShowDocument2 page, ShowDocument2 parent, boolean keepTheme) {
		if (page instanceof Slide && !page.isMaster() && !page.isLayout() && parent instanceof SlideMaster) {
			DesignUtil.applyMaster(page, (SlideMaster) parent, keepTheme); // a slide goes to the master's layout of its kind
			return;
		}
		attachToSlide(page, parent);
		if (!keepTheme)
			page.setThemeKey(null);
		if (!ShowUtil.isNeedsToCopy())
			return;
		IShapeList l = page.getShapeList();
		for (int i = 0; i < l.getShapeCount(); i++) {
			DrawingShape s = l.getShape(i);
			if (s.getLinkedShape() != null)
				s.setLinkedShape(PlaceholderUtil.findPlaceholder(parent, (DrawingShape) s.getLinkedShape()));
		}
	}
}
