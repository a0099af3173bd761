package com.tf.drawing.openxml.drawingml.defaultImpl.im;

import java.util.ArrayList;

/** Reads drawing parts. */
public final class DrawingPartUtil {
	private DrawingPartUtil() {
	}

	/** The picture ids the part refers to (a copy; none for a missing part). */
	public static ArrayList<Integer> getImageRefs(DrawingPart part) {
		return part == null ? new ArrayList<>() : new ArrayList<>(part.getImageRefs());
	}
}
