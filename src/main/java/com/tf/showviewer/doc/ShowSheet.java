package com.tf.showviewer.doc;

/** A page that belongs to a presentation (implemented by ShowDocument2). */
public interface ShowSheet {
	ShowDocument getShowDocument();
}
