package com.tf.showviewer.doc;

import java.util.ArrayList;

/** A presentation as the parts of it that are based on one another (implemented by ShowDocument). */
public interface Presentation {
	/** The ids of the pages based on the part (slides on a layout or master, layouts of a master). */
	ArrayList<Integer> getChildIds(DocumentPart part);

	ArrayList<Integer> getStyledChildIds(StyledPart part);

	ShowDocument2 getChildDocument(int id);

	ShowDocument2 getPart(int id);

	SlideMaster getMaster(ShowDocument2 page);
}
