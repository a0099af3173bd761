package com.tf.showviewer.common.image;

import java.util.Iterator;
import java.util.stream.IntStream;

import com.tf.drawing.ImageStore;

/** The picture store of a presentation, whose picture indices the writers walk. */
public class ShowImageStore extends ImageStore {
	/** The indices of the stored pictures, ascending. */
	public Iterator<Integer> keyIterator() {
		return IntStream.range(0, size()).iterator();
	}
}
