package com.tf.drawing.openxml.drawingml.defaultImpl.im;

import java.util.List;

/** A package part with the relationships (pictures, links) it was read or is written with. */
public interface ShowRelations {
	List getRelations();

	void setRelations(List relations);
}
