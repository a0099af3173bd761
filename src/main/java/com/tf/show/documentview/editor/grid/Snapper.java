package com.tf.show.documentview.editor.grid;

import java.awt.Point;

/** Snaps a page point (twips) to something near it; null when nothing is near. */
public interface Snapper {
	Point snap(Point p);
}
