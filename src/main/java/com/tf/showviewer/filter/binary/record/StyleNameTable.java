package com.tf.showviewer.filter.binary.record;

import java.util.ArrayList;
import java.util.List;

/** The style (font) names a document's text styles refer to by index. */
public class StyleNameTable {
	private final List<String> names = new ArrayList<>();

	/** The name at the index, or null for an unknown index. */
	public String getName(int index) {
		return index >= 0 && index < names.size() ? names.get(index) : null;
	}

	/** The index of the name, or -1. */
	public int indexOf(String name) {
		return names.indexOf(name);
	}

	/** Appends the name and returns its index. */
	public int add(String name) {
		names.add(name);
		return names.size() - 1;
	}
}
