package com.tf.showviewer;

import com.tf.showviewer.common.SlideImageBuilder;
import com.tf.showviewer.ui.ShowBasePane;

/**
 * Makes the viewer helper of an application: the builder of slide images (export, printing) for its pane.
 */
public class ViewerFactory {

	public static SlideImageBuilder create(ShowBasePane showBase) {
		return new SlideImageBuilder(showBase);
	}
}
