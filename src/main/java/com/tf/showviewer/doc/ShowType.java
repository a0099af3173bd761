package com.tf.showviewer.doc;

/** How a slide show is shown: by a speaker, browsed in a window, or at a kiosk. */
public enum ShowType {
	PRESENT, BROWSE, KIOSK
}
