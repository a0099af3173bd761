package com.tf.showviewer.util;

import com.tf.showviewer.doc.ColorScheme;
import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;

/** Finds the colour scheme a page's colours resolve against. */
public class ColorSchemeUtil {
	/** The colour scheme of the master the page is based on. */
	public static ColorScheme getColorScheme(ShowDocument doc, ShowDocument2 page) {
		return doc.getMasterOf(page).getColorScheme();
	}
}
