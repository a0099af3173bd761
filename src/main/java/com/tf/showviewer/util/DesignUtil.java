package com.tf.showviewer.util;

import com.tf.showviewer.doc.ColorScheme;
import com.tf.showviewer.doc.MasterSlide;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.Slide;
import com.tf.showviewer.doc.SlideLayout;

/** Applies a design (master, colour scheme) to pages. */
public class DesignUtil {
	/**
	 * Bases the slide on {@code master}: a layout page gets the master directly, a slide gets the master's layout
	 * of the same type as its current one (or the master's first layout).
	 */
	public static void applyMaster(ShowDocument2 slide, MasterSlide master, boolean keepTheme) {
		if (slide instanceof SlideLayout || !(slide instanceof Slide)) {
			ShapeParenting.attachToMaster(slide, master, keepTheme);
			return;
		}
		SlideLayout old = ((Slide) slide).getLayout(), match = null;
		for (SlideLayout l : slide.getShowDocument().getLayouts())
			if (l.getMaster() == master && (match == null || old != null && l.getLayoutType() == old.getLayoutType()))
				match = l;
		if (match != null)
			ShapeParenting.attachToMaster(slide, match, keepTheme);
	}

	public static void applyColorScheme(MasterSlide master, ColorScheme scheme) {
		master.setColorScheme(scheme);
	}
}
