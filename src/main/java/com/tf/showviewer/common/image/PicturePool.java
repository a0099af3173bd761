package com.tf.showviewer.common.image;

import java.util.Iterator;

/** The picture store seen as the picture pool of the package writer; a document creating its store as a PicturePool serves all three views. */
public class PicturePool extends ShowImageList {
	public Iterator<Integer> idIterator() {
		return keyIterator();
	}
}
