package com.tf.showviewer.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * The parts registered with the filters while pages are brought into a document (e.g. from a design
 * template): the drawing parts and pages a later save writes with their relationships.
 */
public final class ShowFilterContext {
	private static final ShowFilterContext INSTANCE = new ShowFilterContext();

	private final List<Object> parts = new ArrayList<>();
	private Object part;

	private ShowFilterContext() {
	}

	public static ShowFilterContext getInstance() {
		return INSTANCE;
	}

	/** Registers a part or page; the last registered part that is not a page becomes the current part. */
	public static void register(Object part) {
		INSTANCE.parts.add(part);
		if (!(part instanceof com.tf.showviewer.doc.ShowDocument2))
			INSTANCE.part = part;
	}

	/** The current part, or null. */
	public Object getPart() {
		return part;
	}

	public List<Object> getParts() {
		return parts;
	}
}
