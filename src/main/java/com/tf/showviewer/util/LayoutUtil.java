package com.tf.showviewer.util;

import com.tf.showviewer.doc.ShowDocument;
import com.tf.showviewer.doc.ShowDocument2;
import com.tf.showviewer.doc.SlideLayout;

/** The layout a page is based on. */
public class LayoutUtil {
	public static SlideLayout getLayout(Object doc, Object page) {
		return ((ShowDocument) doc).getLayout((ShowDocument2) page);
	}
}
