package com.tf.showviewer.common.image;

import java.util.Iterator;

/** The picture store seen as the image list of the binary writer. */
public class ShowImageList extends ShowImageStore {
	public Iterator<Integer> imageIdIterator() {
		return keyIterator();
	}
}
