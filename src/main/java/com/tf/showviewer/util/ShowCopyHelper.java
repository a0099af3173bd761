package com.tf.showviewer.util;

import java.awt.Dimension;

import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;

/** Moves pages from a template presentation into another presentation. */
public class ShowCopyHelper {
	/** Makes the page belong to {@code target}, so it resolves styles, pictures and themes there. */
	public static void copyInfo(ShowDocument2 page, ShowDocument template, ShowDocument target) {
		page.setDocument(target);
	}

	/** Factor that fits a slide of size {@code from} into {@code to}. */
	public static float getScaleFactor(Dimension from, Dimension to) {
		return (float) Math.min(to.getWidth() / from.getWidth(), to.getHeight() / from.getHeight());
	}
}
