package com.tf.showviewer.util;

import com.tf.drawing.DrawingShape;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.Slide;

/** Links between pages and the master or layout pages they are based on. */
public class MasterUtil {
	/** The page {@code page} is based on: a slide's layout, a layout's master; null for a master. */
	public static ShowDocument2 getParentSlide(ShowDocument doc, ShowDocument2 page) {
		if (page.isMaster())
			return null;
		return page.isLayout() ? doc.getMasterOf(page) : ((Slide) page).getLayout();
	}

	/** Removes the slide shapes' links to {@code master}, a layout or master shape that is being cut. */
	public static void detachMasterShape(ShowDocument2 page, DrawingShape master) {
		if (master == null)
			return;
		com.tf.drawing.IShapeList l = page.getShapeList();
		for (int i = 0; i < l.getShapeCount(); i++)
			if (l.getShape(i).getMasterShape() == master)
				l.getShape(i).setMasterShape(null);
	}
}
